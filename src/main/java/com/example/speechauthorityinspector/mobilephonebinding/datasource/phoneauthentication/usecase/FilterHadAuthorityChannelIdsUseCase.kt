/*
 * Narrows a list of channel ids to those the repository marks as phone-authenticated. The lookup
 * runs on the compute dispatcher.
 */
package com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.usecase

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRepository
import kotlinx.coroutines.withContext

/**
 * 傳入 channel id list 回傳有權限看到客戶特約內容的 channel id list
 *
 */
class FilterHadAuthorityChannelIdsUseCase(
    private val phoneAuthenticationRepository: PhoneAuthenticationRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {
    /**
     * The output follows the repository's answer, not the input order. For example, input [1, 2]
     * answered with (2, true), (1, false) gives [2].
     */
    suspend operator fun invoke(channelIds: List<Long>): List<Long> = withContext(dispatcherProvider.compute()){
        // A failure and a result with no authorised channel both end as the same empty list.
        phoneAuthenticationRepository.getPhoneAuthentication(channelIds)
            .getOrDefault(emptyList()) //結果失敗，回傳空的 list
            .filter { it.hadPhoneAuthentication } //只挑選出有權限的
            .map { it.channelId } //取出 channel id
    }
}
