// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.extension.toFilePart
import com.privovio.backend2.base.extension.toJsonPart
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendQuestionParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.CreateArticleParam
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.createarticletoocean.requestbody.SubmitAdviceParam
import com.privovio.backend2.mobileocean.service.api.createarticletoocean.responsebody.CreateArticleToOceanResponse
import com.privovio.backend2.mobileocean.service.api.followchannel.FollowChannelParam
import com.privovio.backend2.mobileocean.service.api.followchannel.FollowChannelResponse
import com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory
import com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.GetFollowedChannelArticlesResponse
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleParam
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import java.io.File

/** The mobile forum service as the app uses it: every call answers a [Result]. */
interface MobileOceanWeb {
    suspend fun getSingleArticle(articleId: Long): Result<GetSingleArticleResponse>

    suspend fun likeArticle(articleId: Long): Result<LikeArticleResponse>

    suspend fun replyArticle(
        stockId: String,
        articleId: Long,
        content: String,
        isUseClubToReply: Boolean,
        image: File?
    ): Result<ReplyArticleResponse>

    suspend fun createArticle(
        content: String,
        questionParam: ArticleAppendQuestionParam? = null,
        fanpageParam: ArticleAppendClubParam?,
        articleAppendParam: ArticleAppendParam
    ): Result<CreateArticleResponse>

    suspend fun createArticleToOcean(param: SubmitAdviceParam): Result<CreateArticleToOceanResponse>

    suspend fun getPopularStocks(param: GetPopularStocksParam): Result<PopularStockCollection>

    suspend fun followChannel(channelId: Long): Result<FollowChannelResponse>

    suspend fun leaveChannel(channelId: Long): Result<FollowChannelResponse>

    suspend fun getFollowedChannelArticles(
        category: ChannelCategory,
        baseArticleId: Long,
        fetchCount: Int,
        includeLimitedAskArticle: Boolean
    ): Result<GetFollowedChannelArticlesResponse>
}

class MobileOceanWebImpl(private val service: MobileOceanService, private val gson: Gson) : MobileOceanWeb {

    override suspend fun getSingleArticle(articleId: Long) = runCatching {
        service.getSingleArticle(articleId).checkIsSuccessful().requireBody()
    }

    override suspend fun likeArticle(articleId: Long) = runCatching {
        service.likeArticle(articleId).checkIsSuccessful().requireBody()
    }

    override suspend fun replyArticle(
        stockId: String,
        articleId: Long,
        content: String,
        isUseClubToReply: Boolean,
        image: File?
    ) = runCatching {
        service.replyArticle(
            gson.toJsonPart(ReplyArticleParam(stockId, articleId, content, isUseClubToReply)),
            listOfNotNull(image?.toFilePart("images"))
        ).checkIsSuccessful().requireBody()
    }

    override suspend fun createArticle(
        content: String,
        questionParam: ArticleAppendQuestionParam?,
        fanpageParam: ArticleAppendClubParam?,
        articleAppendParam: ArticleAppendParam
    ) = runCatching {
        service.createArticle(
            gson.toJsonPart(CreateArticleParam(content, questionParam, fanpageParam, articleAppendParam)),
            articleAppendParam.imageFiles.orEmpty().map { it.toFilePart("images") }
        ).checkIsSuccessful().requireBody()
    }

    override suspend fun createArticleToOcean(param: SubmitAdviceParam) = runCatching {
        service.createArticleToOcean(param).checkIsSuccessful().requireBody()
    }

    override suspend fun getPopularStocks(param: GetPopularStocksParam) = runCatching {
        service.getPopularStocks(param).checkIsSuccessful().requireBody()
    }

    override suspend fun followChannel(channelId: Long) = runCatching {
        service.followChannel(FollowChannelParam(channelId)).checkIsSuccessful().requireBody()
    }

    override suspend fun leaveChannel(channelId: Long) = runCatching {
        service.leaveChannel(channelId).checkIsSuccessful().requireBody()
    }

    override suspend fun getFollowedChannelArticles(
        category: ChannelCategory,
        baseArticleId: Long,
        fetchCount: Int,
        includeLimitedAskArticle: Boolean
    ) = runCatching {
        service.getFollowedChannelArticles(category.name, baseArticleId, fetchCount, includeLimitedAskArticle)
            .checkIsSuccessful().requireBody()
    }
}
