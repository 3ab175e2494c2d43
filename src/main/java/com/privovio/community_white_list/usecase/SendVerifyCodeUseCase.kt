/*
 * Contract for checking a verification code entered for a cellphone number.
 */
package com.privovio.community_white_list.usecase

interface SendVerifyCodeUseCase {
    suspend operator fun invoke(cellphoneNumber: String, verifyCode: String): Result<Boolean>
}
