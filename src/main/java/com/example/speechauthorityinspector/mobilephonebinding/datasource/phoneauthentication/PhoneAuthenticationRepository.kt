/*
 * Declares the lookup of phone-authentication flags for the given channel ids, returned as a
 * Result.
 */
package com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication

import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.data.PhoneAuthority

interface PhoneAuthenticationRepository {
    suspend fun getPhoneAuthentication(channelIds: List<Long>): Result<List<PhoneAuthority>>
}
