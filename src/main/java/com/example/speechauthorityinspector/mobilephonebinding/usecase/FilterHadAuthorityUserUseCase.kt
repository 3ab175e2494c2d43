/*
 * Keeps only the items of a generic list whose author has phone authentication, plus the caller's
 * own items, and does this work on the compute dispatcher. The channel ids taken by the selector
 * go to the repository in one batch, and its per-id answers decide which items survive. A
 * repository failure is passed on as a failed Result.
 */
package com.example.speechauthorityinspector.mobilephonebinding.usecase

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRepository
import kotlinx.coroutines.withContext

class FilterHadAuthorityUserUseCase(
    private val phoneAuthenticationRepository: PhoneAuthenticationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) {
    /**
     * 過濾掉沒有資格的發言者(沒有手機資格)
     * @param channelIdSelector 從自訂義的 [T] 的資料類別中，取得使用者的 channelId
     */
    suspend operator fun <T> invoke(
        dataList: List<T>,
        channelIdSelector: (T) -> Long?,
        userChannelId: Long? = null
    ): Result<List<T>> {
        return withContext(dispatcherProvider.compute()) {
            // Items whose selector gives null add no id here, while duplicate ids are kept and
            // sent as they are.
            val channelIds = dataList.mapNotNull(channelIdSelector)
            val hadAuthorityUserResult =
                phoneAuthenticationRepository.getPhoneAuthentication(channelIds)
            when {
                hadAuthorityUserResult.isSuccess -> {
                    val hadAuthorityUserChannelIds =
                        hadAuthorityUserResult.getOrThrow()
                            .filter { it.hadPhoneAuthentication }
                            .map { it.channelId }
                    // The order of dataList is kept. Example: items with ids 1, 2 and 3, where
                    // only 1 is authenticated and userChannelId is 3, leave the items for 1 and 3.
                    val result = dataList.filter {
                        // 有資格 or 自己的留言
                        channelIdSelector(it) in hadAuthorityUserChannelIds || channelIdSelector(it) == userChannelId
                    }
                    Result.success(result)
                }
                else -> Result.failure(hadAuthorityUserResult.exceptionOrNull()!!)
            }
        }
    }
}
