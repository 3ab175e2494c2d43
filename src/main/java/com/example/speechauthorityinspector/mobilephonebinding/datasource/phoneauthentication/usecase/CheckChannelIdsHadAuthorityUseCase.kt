/*
 * Passes a list of channel ids to the repository and returns its phone authentication answer as it
 * is, failure included.
 */
package com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.usecase

import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRepository
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.data.PhoneAuthority

/**
 * 詢問傳入渠道 id 是否有手機認證權限
 */
class CheckChannelIdsHadAuthorityUseCase(
    private val phoneAuthenticationRepository: PhoneAuthenticationRepository
) {

    /**
     * @param channelIds 渠道列表
     * @return 查詢渠道 id 後從後端得到的結果
     */
    suspend operator fun invoke(channelIds: List<Long>): Result<List<PhoneAuthority>> {
        // No filtering or fallback happens here, so callers must handle a failed Result
        // themselves.
        return phoneAuthenticationRepository.getPhoneAuthentication(channelIds)
    }
}
