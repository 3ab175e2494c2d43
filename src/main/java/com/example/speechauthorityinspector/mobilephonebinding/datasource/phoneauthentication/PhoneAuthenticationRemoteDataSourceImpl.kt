/*
 * Asks the OceanWeb hadPhoneAuthentication call about the given channels and turns its response
 * into PhoneAuthority values. A failed call passes through as the same failed Result.
 */
package com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.hadphoneauthentication.HadPhoneAuthResponse
import com.privovio.backend2.ocean.service.api.hadphoneauthentication.PhoneAuthentication
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.data.PhoneAuthority

class PhoneAuthenticationRemoteDataSourceImpl(private val oceanWeb: OceanWeb) : PhoneAuthenticationRemoteDataSource {

    override suspend fun getPhoneAuthenticationList(channelIds: List<Long>): Result<List<PhoneAuthority>> {
        return oceanWeb.hadPhoneAuthentication(channelIds).map { response: HadPhoneAuthResponse ->
            val list: List<PhoneAuthentication> = response.data?.filterNotNull().orEmpty()
            // distinctBy keeps the first entry for each channelId before the null checks run. If
            // that first entry lacks its flag, a later complete entry for the same channel is
            // still dropped.
            list.distinctBy { data ->
                data.channelId
            }.mapNotNull { data ->
                val channelId = data.channelId
                val hadPhoneAuthentication = data.hadPhoneAuthentication
                // Entries missing either field are left out, so the list can be shorter than
                // channelIds.
                if (channelId != null && hadPhoneAuthentication != null) {
                    PhoneAuthority(channelId, hadPhoneAuthentication)
                } else {
                    null
                }
            }
        }
    }
}
