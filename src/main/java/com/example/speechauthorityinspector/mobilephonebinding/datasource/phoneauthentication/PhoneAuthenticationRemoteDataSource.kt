/*
 * Declares the remote lookup of phone-authentication flags for a list of channel ids, returned as
 * a Result.
 */
package com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication

import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.data.PhoneAuthority

interface PhoneAuthenticationRemoteDataSource {
    suspend fun getPhoneAuthenticationList(channelIds: List<Long>): Result<List<PhoneAuthority>>
}
