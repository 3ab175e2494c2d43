// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.createarticletoocean.requestbody.SubmitAdviceParam
import com.privovio.backend2.mobileocean.service.api.createarticletoocean.responsebody.CreateArticleToOceanResponse
import com.privovio.backend2.mobileocean.service.api.followchannel.FollowChannelParam
import com.privovio.backend2.mobileocean.service.api.followchannel.FollowChannelResponse
import com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.GetFollowedChannelArticlesResponse
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The mobile forum REST service. Article and reply creation are multipart: a JSON part "param"
 * and image parts "images".
 */
interface MobileOceanService {

    @GET("/api/mobileocean/article")
    suspend fun getSingleArticle(@Query("articleId") articleId: Long): Response<GetSingleArticleResponse>

    @POST("/api/mobileocean/article/like")
    suspend fun likeArticle(@Query("articleId") articleId: Long): Response<LikeArticleResponse>

    @Multipart
    @POST("/api/mobileocean/article/reply")
    suspend fun replyArticle(
        @Part("param") param: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): Response<ReplyArticleResponse>

    @Multipart
    @POST("/api/mobileocean/article")
    suspend fun createArticle(
        @Part("param") param: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): Response<CreateArticleResponse>

    @POST("/api/mobileocean/advice")
    suspend fun createArticleToOcean(@Body param: SubmitAdviceParam): Response<CreateArticleToOceanResponse>

    @POST("/api/mobileocean/stocks/popular")
    suspend fun getPopularStocks(@Body param: GetPopularStocksParam): Response<PopularStockCollection>

    @POST("/api/mobileocean/channel/follow")
    suspend fun followChannel(@Body param: FollowChannelParam): Response<FollowChannelResponse>

    @DELETE("/api/mobileocean/channel/follow")
    suspend fun leaveChannel(@Query("channelId") channelId: Long): Response<FollowChannelResponse>

    @GET("/api/mobileocean/channels/followed/articles")
    suspend fun getFollowedChannelArticles(
        @Query("category") category: String,
        @Query("baseArticleId") baseArticleId: Long,
        @Query("fetchCount") fetchCount: Int,
        @Query("includeLimitedAskArticle") includeLimitedAskArticle: Boolean
    ): Response<GetFollowedChannelArticlesResponse>
}
