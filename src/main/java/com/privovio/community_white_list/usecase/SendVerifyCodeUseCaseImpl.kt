/*
 * Checks a verification code through BindPhoneRepository on the I/O dispatcher and reduces a
 * successful response to its isSuccess flag.
 */
package com.privovio.community_white_list.usecase

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.community_white_list.datasource.BindPhoneRepository
import com.privovio.community_white_list.utils.DefaultDispatcherProvider
import kotlinx.coroutines.withContext

class SendVerifyCodeUseCaseImpl(
    private val bindPhoneRepository: BindPhoneRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : SendVerifyCodeUseCase {
    override suspend fun invoke(cellphoneNumber: String, verifyCode: String): Result<Boolean> {
        return withContext(dispatcherProvider.io()) {
            val result = bindPhoneRepository.checkVerifyCode(
                verifyCode = verifyCode,
                cellphoneNumber = cellphoneNumber
            )
            result.map {
                // A null isSuccess counts as false. A success Result holding false means the check
                // did not pass, while a failed Result still carries the repository's error.
                it.isSuccess ?: false
            }
        }
    }
}
