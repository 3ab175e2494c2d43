package com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication

import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.data.PhoneAuthority

/**
 * 手機號碼是否需要驗證本地端資料
 */
interface PhoneAuthenticationCacheDataSource {

    /**
     * 取得頻道ID是否需要手機號碼驗證
     */
    suspend fun getPhoneAuthenticationList(
        channelIds: List<Long>
    ): Result<List<PhoneAuthority>>

    /**
     * 設定頻道ID是否需要手機號碼驗證
     */
    suspend fun setPhoneAuthenticationList(
        channelId: Long,
        authentication: PhoneAuthority
    )
}
