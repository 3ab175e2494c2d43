// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.additioninformationrevisit.service.api.MultipleParam
import com.privovio.backend2.additioninformationrevisit.service.api.OtherQueryParam
import com.privovio.backend2.additioninformationrevisit.service.api.RequestStep
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The additional-information (history and signals) REST service; answers are rows of cell strings. */
interface AdditionalInformationRevisitService {
    @POST("/api/additioninformationrevisit/otherquery")
    suspend fun getOtherQuery(@Body param: OtherQueryParam): Response<List<List<String>>>

    @POST("/api/additioninformationrevisit/multiple")
    suspend fun getMultiple(@Body param: MultipleParam): Response<List<List<String>>>

    @GET("/api/additioninformationrevisit/commodityhistory")
    suspend fun commodityHistory(@Query("param") param: String): Response<List<List<String>>>
}

interface AdditionalInformationRevisitWeb {
    suspend fun getOtherQuery(
        requestType: String,
        responseType: String,
        indices: List<String>,
        params: String,
        features: List<RequestStep>
    ): Result<List<List<String>>>

    suspend fun getMultiple(
        dataType: String,
        columns: List<String>,
        keyNamePath: List<String>,
        param: String,
        steps: List<RequestStep>
    ): Result<List<List<String>>>

    /** The history of a commodity; throws when the request fails. */
    suspend fun commodityHistory(webParam: String): List<List<String>>
}

class AdditionalInformationRevisitWebImpl(private val service: AdditionalInformationRevisitService) :
    AdditionalInformationRevisitWeb {

    override suspend fun getOtherQuery(
        requestType: String,
        responseType: String,
        indices: List<String>,
        params: String,
        features: List<RequestStep>
    ) = runCatching {
        service.getOtherQuery(OtherQueryParam(requestType, responseType, indices, params, features))
            .checkIsSuccessful().requireBody()
    }

    override suspend fun getMultiple(
        dataType: String,
        columns: List<String>,
        keyNamePath: List<String>,
        param: String,
        steps: List<RequestStep>
    ) = runCatching {
        service.getMultiple(MultipleParam(dataType, columns, keyNamePath, param, steps)).checkIsSuccessful().requireBody()
    }

    override suspend fun commodityHistory(webParam: String): List<List<String>> =
        service.commodityHistory(webParam).checkIsSuccessful().requireBody()
}
