// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.cellphone.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.backend2.cellphone.service.api.CheckVerifyCodeParam
import com.privovio.backend2.cellphone.service.api.bindcellphone.BindCellphoneResponseBody
import com.privovio.backend2.cellphone.service.api.checkcellphonebindingverifycode.CheckCellphoneBindingVerifyCodeResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The cellphone-binding REST service. */
interface CellphoneService {
    @POST("/api/cellphone/bind")
    suspend fun bindCellphone(@Body param: CellphoneParam): Response<BindCellphoneResponseBody>

    @POST("/api/cellphone/bind/verify")
    suspend fun checkCellphoneBindingVerifyCode(@Body param: CheckVerifyCodeParam): Response<CheckCellphoneBindingVerifyCodeResponseBody>
}

interface CellphoneWeb {
    suspend fun bindCellphone(param: CellphoneParam): Result<BindCellphoneResponseBody>
    suspend fun checkCellphoneBindingVerifyCode(param: CellphoneParam, verifyCode: String): Result<CheckCellphoneBindingVerifyCodeResponseBody>
}

class CellphoneWebImpl(private val service: CellphoneService) : CellphoneWeb {
    override suspend fun bindCellphone(param: CellphoneParam) = runCatching {
        service.bindCellphone(param).checkIsSuccessful().requireBody()
    }

    override suspend fun checkCellphoneBindingVerifyCode(param: CellphoneParam, verifyCode: String) = runCatching {
        service.checkCellphoneBindingVerifyCode(CheckVerifyCodeParam(param.countryCode, param.cellphone, verifyCode))
            .checkIsSuccessful().requireBody()
    }
}
