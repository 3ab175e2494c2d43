/*
 * Implements OceanDataSource by handing each call to the injected OceanWeb client and returning
 * its Result as is, with no caching, retries or error mapping. Some methods add fixed request
 * options, such as a manager field set or the AllClub relation. Several methods reorder their
 * parameters to match OceanWeb's signatures. The class holds no state beyond oceanWeb.
 */
package com.privovio.community.source.remote.service.ocean

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.club.AnnouncementListResponse
import com.privovio.backend2.ocean.service.api.club.IsCreateOrUpdateSuccessResponse
import com.privovio.backend2.ocean.service.api.club.IsRemoveAnnouncementSuccessResponse
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelInfoOption
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.Relation
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.community.variable.forum.ImpeachReason

class RemoteOceanDataSource(private val oceanWeb: OceanWeb) :
    OceanDataSource {

    override suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo
    ): Result<GetChannelLatestArticleResponse> {
        // Wraps channelId in a one-element list, so a page covers only that forum; baseArticleId
        // and fetchCount pass through as the paging pivot and size, and the third argument is
        // fixed to false.
        return oceanWeb.getChannelLatestArticle(
            baseArticleId,
            fetchCount,
            false,
            listOf(channelId),
            needInfo
        )
    }

    override suspend fun getManagerList(channelId: Long): Result<GetManagerList> {
        // Builds a new option set on every call that asks for thirteen member fields per manager;
        // adding or removing an option changes which fields GetManagerList carries back.
        val channelNeedInfo = ChannelNeedInfo().apply {
            add(ChannelInfoOption.Member.Image)
            add(ChannelInfoOption.Member.IsFollowed)
            add(ChannelInfoOption.Member.Description)
            add(ChannelInfoOption.Member.DiamondInfo)
            add(ChannelInfoOption.Member.FansCount)
            add(ChannelInfoOption.Member.LikeCount)
            add(ChannelInfoOption.Member.ArticleCount)
            add(ChannelInfoOption.Member.LevelInfo)
            add(ChannelInfoOption.Member.AnswersCount)
            add(ChannelInfoOption.Member.AttentionCount)
            add(ChannelInfoOption.Member.MemberRegisterTime)
            add(ChannelInfoOption.Member.EvaluationInfo)
            add(ChannelInfoOption.Member.ViewerClubInfo)
        }
        return oceanWeb.getManagerList(
            channelId,
            channelNeedInfo
        )
    }

    override suspend fun impeachArticle(
        articleId: Long,
        reason: ImpeachReason
    ): Result<SuccessResult> {
        // Only the reason's message text is sent, not the ImpeachReason value itself.
        return oceanWeb.impeachArticle(articleId, reason.message)
    }

    override suspend fun deleteArticle(articleId: Long): Result<SuccessResult> {
        return oceanWeb.deleteArticle(articleId)
    }

    override suspend fun isJoinedClub(channelId: Long): Result<HasJoinedClubComplete> {
        // Always queries with Relation.AllClub; callers cannot pick another relation.
        return oceanWeb.isJoinedClub(channelId, Relation.AllClub)
    }

    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean
    ): Result<SuccessResult> {
        // isBookmark is sent as the new collect state, so true marks the article and false unmarks
        // it.
        return oceanWeb.changeCollectArticleState(articleId, isBookmark)
    }

    override suspend fun createOrUpdateAnnouncement(
        articleId: Long,
        isPinned: Boolean,
        channelId: Long
    ): Result<IsCreateOrUpdateSuccessResponse> {
        // Reorders the arguments to channelId, articleId, isPinned; both ids are Long, so swapping
        // them would still compile but would hit the wrong record.
        return oceanWeb.createOrUpdateAnnouncement(channelId, articleId, isPinned)
    }

    override suspend fun getAllAnnouncement(channelId: Long): Result<AnnouncementListResponse> {
        return oceanWeb.getAllAnnouncements(channelId)
    }

    override suspend fun removeAnnouncement(
        isPinned: Boolean,
        channelId: Long,
        articleId: Long
    ): Result<IsRemoveAnnouncementSuccessResponse> {
        // Uses the same reordering as createOrUpdateAnnouncement, even though this interface
        // method takes isPinned first.
        return oceanWeb.removeAnnouncements(channelId, articleId, isPinned)
    }
}
