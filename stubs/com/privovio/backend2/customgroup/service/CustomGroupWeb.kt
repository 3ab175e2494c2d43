// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.customgroup.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.customgroup.service.api.common.AddCustomGroupParam
import com.privovio.backend2.customgroup.service.api.common.AddCustomGroupResponse
import com.privovio.backend2.customgroup.service.api.common.CustomGroupListResponse
import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.backend2.customgroup.service.api.common.IsSuccessResponse
import com.privovio.backend2.customgroup.service.api.common.UpdateGroupParam
import com.privovio.backend2.customgroup.service.api.common.UpdateOrderParam
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/** The watchlist-group REST service. */
interface CustomGroupService {
    @GET("/api/customgroup/groups")
    suspend fun getCustomGroupListIncludeOrderAndContent(@Query("type") type: CustomGroupType): Response<CustomGroupListResponse>

    @POST("/api/customgroup/group")
    suspend fun addCustomGroup(@Body param: AddCustomGroupParam): Response<AddCustomGroupResponse>

    @DELETE("/api/customgroup/group")
    suspend fun deleteCustomGroup(@Query("docNo") docNo: Int): Response<IsSuccessResponse>

    @PUT("/api/customgroup/groups/order")
    suspend fun updateCustomGroupOrder(@Body param: UpdateOrderParam): Response<IsSuccessResponse>

    @PUT("/api/customgroup/group/name")
    suspend fun renameCustomGroup(@Body param: UpdateGroupParam): Response<IsSuccessResponse>

    @PUT("/api/customgroup/group")
    suspend fun updateCustomGroupNameAndContent(@Body param: UpdateGroupParam): Response<IsSuccessResponse>
}

interface CustomGroupWeb {
    suspend fun getCustomGroupListIncludeOrderAndContent(type: CustomGroupType): Result<CustomGroupListResponse>
    suspend fun addCustomGroup(type: CustomGroupType, docName: String): Result<AddCustomGroupResponse>
    suspend fun deleteCustomGroup(docNo: Int): Result<Boolean>
    suspend fun updateCustomGroupOrder(type: CustomGroupType, docNos: List<Int>): Result<IsSuccessResponse>
    suspend fun renameCustomGroup(type: CustomGroupType, docNo: Int, docName: String): Result<Boolean>

    /** Writes the whole group: its name and its full stock list. */
    suspend fun updateCustomGroupNameAndContent(type: CustomGroupType, docNo: Int, docName: String, stocks: List<String>): Result<Boolean>
}

class CustomGroupWebImpl(private val service: CustomGroupService) : CustomGroupWeb {

    private fun Response<IsSuccessResponse>.toSuccess(): Boolean =
        checkIsSuccessful().requireBody().isSuccess ?: throw EmptyBodyException()

    override suspend fun getCustomGroupListIncludeOrderAndContent(type: CustomGroupType) = runCatching {
        service.getCustomGroupListIncludeOrderAndContent(type).checkIsSuccessful().requireBody()
    }

    override suspend fun addCustomGroup(type: CustomGroupType, docName: String) = runCatching {
        service.addCustomGroup(AddCustomGroupParam(type, docName)).checkIsSuccessful().requireBody()
    }

    override suspend fun deleteCustomGroup(docNo: Int) = runCatching {
        service.deleteCustomGroup(docNo).toSuccess()
    }

    override suspend fun updateCustomGroupOrder(type: CustomGroupType, docNos: List<Int>) = runCatching {
        service.updateCustomGroupOrder(UpdateOrderParam(type, docNos)).checkIsSuccessful().requireBody()
    }

    override suspend fun renameCustomGroup(type: CustomGroupType, docNo: Int, docName: String) = runCatching {
        service.renameCustomGroup(UpdateGroupParam(type, docNo, docName)).toSuccess()
    }

    override suspend fun updateCustomGroupNameAndContent(type: CustomGroupType, docNo: Int, docName: String, stocks: List<String>) =
        runCatching {
            service.updateCustomGroupNameAndContent(UpdateGroupParam(type, docNo, docName, stocks)).toSuccess()
        }
}
