/*
 * Binds a cellphone number through CellphoneWeb and then verifies the binding code. Both calls
 * switch to the IO dispatcher from the provider, strip all whitespace from the number and pair it
 * with a fixed country code. As a result, the same number string produces identical parameters in
 * both steps. The CellphoneWeb result is returned as-is.
 */
package com.privovio.community_white_list.datasource

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.backend2.cellphone.service.api.bindcellphone.BindCellphoneResponseBody
import com.privovio.backend2.cellphone.service.api.checkcellphonebindingverifycode.CheckCellphoneBindingVerifyCodeResponseBody
import com.privovio.community_white_list.utils.DefaultDispatcherProvider
import kotlinx.coroutines.withContext

class BindPhoneRepositoryImpl(
    private val cellphoneWeb: CellphoneWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BindPhoneRepository {

    override suspend fun bindCellphone(cellphoneNumber: String): Result<BindCellphoneResponseBody> {
        return withContext(dispatcherProvider.io()) {
            // Removes whitespace anywhere in the number, so "0912 345 678" becomes "0912345678".
            // No other formatting or validation is done.
            val cellphoneNumberFormat = cellphoneNumber.filterNot { it.isWhitespace() }
            val cellphoneParam = CellphoneParam(
                countryCode = COUNTRY_CODE_TW,
                cellphone = cellphoneNumberFormat
            )
            cellphoneWeb.bindCellphone(cellphoneParam)
        }
    }

    override suspend fun checkVerifyCode(
        verifyCode: String,
        cellphoneNumber: String
    ): Result<CheckCellphoneBindingVerifyCodeResponseBody> {
        return withContext(dispatcherProvider.io()) {
            val cellphoneNumberFormat = cellphoneNumber.filterNot { it.isWhitespace() }
            val cellphoneParam = CellphoneParam(
                countryCode = COUNTRY_CODE_TW,
                cellphone = cellphoneNumberFormat
            )
            cellphoneWeb.checkCellphoneBindingVerifyCode(
                param = cellphoneParam,
                verifyCode = verifyCode
            )
        }
    }

    companion object {
        /**
         * Sent as countryCode in both calls, and no other country code is ever used.
         */
        private const val COUNTRY_CODE_TW = "886"
    }
}
