// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service

import com.privovio.backend2.ocean.service.api.ChannelParam
import com.privovio.backend2.ocean.service.api.CollectParam
import com.privovio.backend2.ocean.service.api.ImpeachParam
import com.privovio.backend2.ocean.service.api.blacklist.BlackListResponse
import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.club.AnnouncementListResponse
import com.privovio.backend2.ocean.service.api.club.AnnouncementParam
import com.privovio.backend2.ocean.service.api.club.IsCreateOrUpdateSuccessResponse
import com.privovio.backend2.ocean.service.api.club.IsRemoveAnnouncementSuccessResponse
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getcomments.GetCommentsResponseBody
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.getrelevantcomments.GetRelevantCommentsResponse
import com.privovio.backend2.ocean.service.api.getsimplechannelinfo.GetSimpleChannelInfoResponse
import com.privovio.backend2.ocean.service.api.getsinglearticle.GetSingleArticleResponseBody
import com.privovio.backend2.ocean.service.api.hadphoneauthentication.HadPhoneAuthResponse
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.backend2.ocean.service.api.whitelist.WhiteListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The forum ("ocean") REST service. Lists in queries are comma-separated; need info is the
 * comma-separated names of the fields to fill.
 */
interface OceanService {

    @GET("/api/ocean/channel/articles")
    suspend fun getChannelLatestArticle(
        @Query("baseArticleId") baseArticleId: Long,
        @Query("fetchCount") fetchCount: Int,
        @Query("includeHideArticle") includeHideArticle: Boolean,
        @Query("channelIds") channelIds: String,
        @Query("needInfo") needInfo: String
    ): Response<GetChannelLatestArticleResponse>

    @GET("/api/ocean/stock/articles/latest")
    suspend fun getStockLatestArticle(
        @Query("baseArticleId") baseArticleId: Long,
        @Query("fetchCount") fetchCount: Int,
        @Query("includeLimitedAskArticle") includeLimitedAskArticle: Boolean,
        @Query("stockIds") stockIds: String,
        @Query("needInfo") needInfo: String,
        @Query("filterType") filterType: String
    ): Response<GetChannelLatestArticleResponse>

    @GET("/api/ocean/stock/articles/popular")
    suspend fun getStockPopularArticle(
        @Query("skipCount") skipCount: Int,
        @Query("fetchCount") fetchCount: Int,
        @Query("includeLimitedAskArticle") includeLimitedAskArticle: Boolean,
        @Query("stockIds") stockIds: String,
        @Query("needInfo") needInfo: String,
        @Query("filterType") filterType: String
    ): Response<GetChannelLatestArticleResponse>

    @GET("/api/ocean/article")
    suspend fun getSingleArticle(
        @Query("articleId") articleId: Long,
        @Query("needInfo") needInfo: String
    ): Response<GetSingleArticleResponseBody>

    @GET("/api/ocean/article/comments")
    suspend fun getComments(
        @Query("articleId") articleId: Long,
        @Query("upperBoundArticleId") upperBoundArticleId: Long,
        @Query("fetchCount") fetchCount: Int
    ): Response<GetCommentsResponseBody>

    @GET("/api/ocean/articles/relevant-comments")
    suspend fun getRelevantComments(
        @Query("articleIds") articleIds: String,
        @Query("fetchCount") fetchCount: Long
    ): Response<GetRelevantCommentsResponse>

    @GET("/api/ocean/channels/simple")
    suspend fun getSimpleChannelInfo(@Query("channelIds") channelIds: String): Response<GetSimpleChannelInfoResponse>

    @GET("/api/ocean/channel/managers")
    suspend fun getManagerList(
        @Query("channelId") channelId: Long,
        @Query("needInfo") needInfo: String
    ): Response<GetManagerList>

    @DELETE("/api/ocean/article")
    suspend fun deleteArticle(@Query("articleId") articleId: Long): Response<SuccessResult>

    @POST("/api/ocean/article/impeach")
    suspend fun impeachArticle(@Body param: ImpeachParam): Response<SuccessResult>

    @POST("/api/ocean/article/collect")
    suspend fun changeCollectArticleState(@Body param: CollectParam): Response<SuccessResult>

    @GET("/api/ocean/blacklist")
    suspend fun getBlackList(): Response<BlackListResponse>

    @POST("/api/ocean/blacklist")
    suspend fun putOnBlackList(@Body param: ChannelParam): Response<SuccessResult>

    @DELETE("/api/ocean/blacklist")
    suspend fun spinOffBlackList(@Query("channelId") channelId: Long): Response<SuccessResult>

    @GET("/api/ocean/article/whitelist")
    suspend fun isInCreateArticleWhiteList(): Response<WhiteListResponse>

    @GET("/api/ocean/channels/phone-authentication")
    suspend fun hadPhoneAuthentication(@Query("channelIds") channelIds: String): Response<HadPhoneAuthResponse>

    @GET("/api/ocean/club/joined")
    suspend fun isJoinedClub(
        @Query("channelId") channelId: Long,
        @Query("relation") relation: String
    ): Response<HasJoinedClubComplete>

    @POST("/api/ocean/club/announcement")
    suspend fun createOrUpdateAnnouncement(@Body param: AnnouncementParam): Response<IsCreateOrUpdateSuccessResponse>

    @GET("/api/ocean/club/announcements")
    suspend fun getAllAnnouncements(@Query("channelId") channelId: Long): Response<AnnouncementListResponse>

    @DELETE("/api/ocean/club/announcement")
    suspend fun removeAnnouncements(
        @Query("channelId") channelId: Long,
        @Query("articleId") articleId: Long,
        @Query("isPinned") isPinned: Boolean
    ): Response<IsRemoveAnnouncementSuccessResponse>
}
