// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.common.service

import com.privovio.backend2.common.service.api.addclickcount.AddClickCountParam
import com.privovio.backend2.common.service.api.addclickcount.AddClickCountResponse
import com.privovio.backend2.common.service.api.changenickname.ChangeNicknameParam
import com.privovio.backend2.common.service.api.changenickname.ChangeNicknameResponse
import com.privovio.backend2.common.service.api.changeuserimage.ChangeUserImageResponse
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessTokenResponse
import com.privovio.backend2.common.service.api.getdailyheadline.News
import com.privovio.backend2.common.service.api.getstockrssarticleswithfiltertype.StockNews
import com.privovio.backend2.common.service.api.invocationserial.InvocationSerialComplete
import com.privovio.backend2.common.service.api.invocationserial.InvocationSerialParam
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The common member and news REST service. */
interface CommonService {

    @GET("/api/common/news/headline")
    suspend fun getDailyHeadLine(
        @Query("offsetNewsId") offsetNewsId: Long,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Response<List<News>>

    @GET("/api/common/news/stock")
    suspend fun getStockRssArticlesWithFilterType(
        @Query("stockNumber") stockNumber: String,
        @Query("offsetArticleId") offsetArticleId: Long,
        @Query("stockName") stockName: String,
        @Query("fromDate") fromDate: String,
        @Query("beforeDays") beforeDays: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Response<List<StockNews>>

    @POST("/api/common/news/click")
    suspend fun addStockRssArticleClickCount(@Body param: AddClickCountParam): Response<AddClickCountResponse>

    @POST("/api/common/member/nickname")
    suspend fun changeNickname(@Body param: ChangeNicknameParam): Response<ChangeNicknameResponse>

    @Multipart
    @POST("/api/common/member/image")
    suspend fun changeUserImage(
        @Query("isThirdParty") isThirdParty: Boolean,
        @Part image: MultipartBody.Part
    ): Response<ChangeUserImageResponse>

    @GET("/api/common/member/accesstoken")
    suspend fun getAccessToken(): Response<GetAccessTokenResponse>

    @POST("/api/common/serialnumber")
    suspend fun invocationSerialNumber(@Body param: InvocationSerialParam): Response<InvocationSerialComplete>
}
