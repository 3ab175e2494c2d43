/*
 * Pairs a channel id with whether it has phone authentication.
 */
package com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.data

data class PhoneAuthority(val channelId: Long, val hadPhoneAuthentication: Boolean)
