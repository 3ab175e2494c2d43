/*
 * Contract for binding a cellphone number and getting verification-code timing.
 */
package com.privovio.community_white_list.usecase

interface BindCellphoneUseCase {
    suspend operator fun invoke(cellphoneNumber: String): Result<VerifyInfo>
}
