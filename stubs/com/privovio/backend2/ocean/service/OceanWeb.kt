// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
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
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.FilterType
import com.privovio.backend2.ocean.service.api.variable.Relation
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.backend2.ocean.service.api.whitelist.WhiteListResponse

/** The forum service as the app uses it: every call answers a [Result]. */
interface OceanWeb {
    suspend fun getChannelLatestArticle(
        baseArticleId: Long,
        fetchCount: Int,
        includeHideArticle: Boolean,
        channelIds: List<Long>,
        articleNeedInfo: ArticleNeedInfo
    ): Result<GetChannelLatestArticleResponse>

    suspend fun getStockLatestArticle(
        baseArticleId: Long,
        fetchCount: Int,
        includeLimitedAskArticle: Boolean,
        stockIds: List<String>,
        articleNeedInfo: ArticleNeedInfo,
        filterType: FilterType
    ): Result<GetChannelLatestArticleResponse>

    suspend fun getStockPopularArticle(
        skipCount: Int,
        fetchCount: Int,
        includeLimitedAskArticle: Boolean,
        stockIds: List<String>,
        articleNeedInfo: ArticleNeedInfo,
        filterType: FilterType
    ): Result<GetChannelLatestArticleResponse>

    suspend fun getSingleArticle(articleId: Long, articleNeedInfo: ArticleNeedInfo): Result<GetSingleArticleResponseBody>

    suspend fun getComments(articleId: Long, upperBoundArticleId: Long, fetchCount: Int): Result<GetCommentsResponseBody>

    suspend fun getRelevantComments(articleIds: List<Long>, fetchCount: Long): Result<GetRelevantCommentsResponse>

    suspend fun getSimpleChannelInfo(channelIds: List<Long>): Result<GetSimpleChannelInfoResponse>

    suspend fun getManagerList(channelId: Long, channelNeedInfo: ChannelNeedInfo): Result<GetManagerList>

    suspend fun deleteArticle(articleId: Long): Result<SuccessResult>

    suspend fun impeachArticle(articleId: Long, description: String): Result<SuccessResult>

    suspend fun changeCollectArticleState(articleId: Long, flag: Boolean): Result<SuccessResult>

    suspend fun getBlackList(): Result<BlackListResponse>

    suspend fun getBlockList(): Result<BlackListResponse>

    suspend fun putOnBlackList(channelId: Long): Result<SuccessResult>

    suspend fun spinOffBlackList(channelId: Long): Result<SuccessResult>

    suspend fun isInCreateArticleWhiteList(): Result<WhiteListResponse>

    suspend fun hadPhoneAuthentication(channelIds: List<Long>): Result<HadPhoneAuthResponse>

    suspend fun isJoinedClub(channelId: Long, relation: Relation): Result<HasJoinedClubComplete>

    suspend fun createOrUpdateAnnouncement(channelId: Long, articleId: Long, isPinned: Boolean): Result<IsCreateOrUpdateSuccessResponse>

    suspend fun getAllAnnouncements(channelId: Long): Result<AnnouncementListResponse>

    suspend fun removeAnnouncements(channelId: Long, articleId: Long, isPinned: Boolean): Result<IsRemoveAnnouncementSuccessResponse>
}

class OceanWebImpl(private val service: OceanService) : OceanWeb {

    override suspend fun getChannelLatestArticle(
        baseArticleId: Long,
        fetchCount: Int,
        includeHideArticle: Boolean,
        channelIds: List<Long>,
        articleNeedInfo: ArticleNeedInfo
    ) = runCatching {
        service.getChannelLatestArticle(
            baseArticleId, fetchCount, includeHideArticle, channelIds.joinToString(","), articleNeedInfo.toString()
        ).checkIsSuccessful().requireBody()
    }

    override suspend fun getStockLatestArticle(
        baseArticleId: Long,
        fetchCount: Int,
        includeLimitedAskArticle: Boolean,
        stockIds: List<String>,
        articleNeedInfo: ArticleNeedInfo,
        filterType: FilterType
    ) = runCatching {
        service.getStockLatestArticle(
            baseArticleId, fetchCount, includeLimitedAskArticle, stockIds.joinToString(","),
            articleNeedInfo.toString(), filterType.name
        ).checkIsSuccessful().requireBody()
    }

    override suspend fun getStockPopularArticle(
        skipCount: Int,
        fetchCount: Int,
        includeLimitedAskArticle: Boolean,
        stockIds: List<String>,
        articleNeedInfo: ArticleNeedInfo,
        filterType: FilterType
    ) = runCatching {
        service.getStockPopularArticle(
            skipCount, fetchCount, includeLimitedAskArticle, stockIds.joinToString(","),
            articleNeedInfo.toString(), filterType.name
        ).checkIsSuccessful().requireBody()
    }

    override suspend fun getSingleArticle(articleId: Long, articleNeedInfo: ArticleNeedInfo) = runCatching {
        service.getSingleArticle(articleId, articleNeedInfo.toString()).checkIsSuccessful().requireBody()
    }

    override suspend fun getComments(articleId: Long, upperBoundArticleId: Long, fetchCount: Int) = runCatching {
        service.getComments(articleId, upperBoundArticleId, fetchCount).checkIsSuccessful().requireBody()
    }

    override suspend fun getRelevantComments(articleIds: List<Long>, fetchCount: Long) = runCatching {
        service.getRelevantComments(articleIds.joinToString(","), fetchCount).checkIsSuccessful().requireBody()
    }

    override suspend fun getSimpleChannelInfo(channelIds: List<Long>) = runCatching {
        service.getSimpleChannelInfo(channelIds.joinToString(",")).checkIsSuccessful().requireBody()
    }

    override suspend fun getManagerList(channelId: Long, channelNeedInfo: ChannelNeedInfo) = runCatching {
        service.getManagerList(channelId, channelNeedInfo.toString()).checkIsSuccessful().requireBody()
    }

    override suspend fun deleteArticle(articleId: Long) = runCatching {
        service.deleteArticle(articleId).checkIsSuccessful().requireBody()
    }

    override suspend fun impeachArticle(articleId: Long, description: String) = runCatching {
        service.impeachArticle(ImpeachParam(articleId, description)).checkIsSuccessful().requireBody()
    }

    override suspend fun changeCollectArticleState(articleId: Long, flag: Boolean) = runCatching {
        service.changeCollectArticleState(CollectParam(articleId, flag)).checkIsSuccessful().requireBody()
    }

    override suspend fun getBlackList() = runCatching {
        service.getBlackList().checkIsSuccessful().requireBody()
    }

    /** The same list as [getBlackList]: the channels the member blocks. */
    override suspend fun getBlockList() = getBlackList()

    override suspend fun putOnBlackList(channelId: Long) = runCatching {
        service.putOnBlackList(ChannelParam(channelId)).checkIsSuccessful().requireBody()
    }

    override suspend fun spinOffBlackList(channelId: Long) = runCatching {
        service.spinOffBlackList(channelId).checkIsSuccessful().requireBody()
    }

    override suspend fun isInCreateArticleWhiteList() = runCatching {
        service.isInCreateArticleWhiteList().checkIsSuccessful().requireBody()
    }

    override suspend fun hadPhoneAuthentication(channelIds: List<Long>) = runCatching {
        service.hadPhoneAuthentication(channelIds.joinToString(",")).checkIsSuccessful().requireBody()
    }

    override suspend fun isJoinedClub(channelId: Long, relation: Relation) = runCatching {
        service.isJoinedClub(channelId, relation.name).checkIsSuccessful().requireBody()
    }

    override suspend fun createOrUpdateAnnouncement(channelId: Long, articleId: Long, isPinned: Boolean) = runCatching {
        service.createOrUpdateAnnouncement(AnnouncementParam(channelId, articleId, isPinned)).checkIsSuccessful().requireBody()
    }

    override suspend fun getAllAnnouncements(channelId: Long) = runCatching {
        service.getAllAnnouncements(channelId).checkIsSuccessful().requireBody()
    }

    override suspend fun removeAnnouncements(channelId: Long, articleId: Long, isPinned: Boolean) = runCatching {
        service.removeAnnouncements(channelId, articleId, isPinned).checkIsSuccessful().requireBody()
    }
}
