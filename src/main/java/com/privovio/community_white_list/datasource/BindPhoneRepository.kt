/*
 * Declares a two-step phone binding flow: bindCellphone submits a number, then checkVerifyCode
 * confirms it with a verification code. Each call returns the backend response body wrapped in
 * Result.
 */
package com.privovio.community_white_list.datasource

import com.privovio.backend2.cellphone.service.api.bindcellphone.BindCellphoneResponseBody
import com.privovio.backend2.cellphone.service.api.checkcellphonebindingverifycode.CheckCellphoneBindingVerifyCodeResponseBody

interface BindPhoneRepository {
    /**
     * @param [cellphoneNumber] 手機號碼
     */
    suspend fun bindCellphone(cellphoneNumber: String): Result<BindCellphoneResponseBody>

    /**
     * 驗證綁定
     * @param [verifyCode] 驗證碼
     * @param [cellphoneNumber] 手機號碼
     */
    suspend fun checkVerifyCode(
        verifyCode: String,
        cellphoneNumber: String
    ): Result<CheckCellphoneBindingVerifyCodeResponseBody>
}
