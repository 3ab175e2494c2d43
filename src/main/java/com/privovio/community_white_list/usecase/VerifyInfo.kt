/*
 * Verification-code timing values, filled from bind responses by BindCellphoneUseCaseImpl.
 */
package com.privovio.community_white_list.usecase

data class VerifyInfo(
    val duration: Int,
    val resendInterval: Int
)
