/*
 * Binds a cellphone number through BindPhoneRepository on the I/O dispatcher and turns a
 * successful response into VerifyInfo. A failed Result passes through map unchanged.
 */
package com.privovio.community_white_list.usecase

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.community_white_list.datasource.BindPhoneRepository
import com.privovio.community_white_list.utils.DefaultDispatcherProvider
import kotlinx.coroutines.withContext

class BindCellphoneUseCaseImpl(
    private val bindPhoneRepository: BindPhoneRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BindCellphoneUseCase {

    override suspend fun invoke(cellphoneNumber: String): Result<VerifyInfo> {
        return withContext(dispatcherProvider.io()) {
            val result = bindPhoneRepository.bindCellphone(cellphoneNumber)
            return@withContext result.map {
                // Missing timing fields become 0, so a response with a null verifyCodeDuration and
                // a resend interval of 60 gives VerifyInfo(0, 60).
                VerifyInfo(
                    duration = it.verifyCodeDuration ?: 0,
                    resendInterval = it.verifyCodeResendInterval ?: 0
                )
            }
        }
    }
}
