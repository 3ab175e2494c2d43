package com.privovio.community.source.remote.service.ocean

import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.club.AnnouncementListResponse
import com.privovio.backend2.ocean.service.api.club.IsCreateOrUpdateSuccessResponse
import com.privovio.backend2.ocean.service.api.club.IsRemoveAnnouncementSuccessResponse
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.community.variable.forum.ImpeachReason

/**
 * Ocean service remote source.
 */
interface OceanDataSource {

    /**
     * 取得論壇文章
     *
     * @param channelId 論壇id
     * @param baseArticleId 分頁用來取得的文章pivot
     * @param fetchCount 要取得的數量
     */
    suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo
    ): Result<GetChannelLatestArticleResponse>

    /**
     * 取得論壇管理員列表
     *
     * @param channelId 論壇id
     */
    suspend fun getManagerList(channelId: Long): Result<GetManagerList>

    /**
     * 檢舉文章
     *
     * @property articleId 文章id
     * @property reason 檢舉原因
     */
    suspend fun impeachArticle(articleId: Long, reason: ImpeachReason): Result<SuccessResult>

    /**
     * 刪除文章
     *
     * @property articleId 文章id
     */
    suspend fun deleteArticle(articleId: Long): Result<SuccessResult>

    /**
     * 確認用戶是否有參加俱樂部
     *
     * @property channelId 論壇id
     */
    suspend fun isJoinedClub(channelId: Long): Result<HasJoinedClubComplete>

    /**
     * 更新文章的書籤狀態
     *
     * @param articleId 文章id
     * @param isBookmark 變更後的狀態
     */
    suspend fun updateBookmarkPost(articleId: Long, isBookmark: Boolean): Result<SuccessResult>

    /**
     * 更新/新增 置頂貼文
     * */
    suspend fun createOrUpdateAnnouncement(
        articleId: Long,
        isPinned: Boolean,
        channelId: Long
    ): Result<IsCreateOrUpdateSuccessResponse>

    /**
     * 取得置頂貼文
     * */
    suspend fun getAllAnnouncement(channelId: Long): Result<AnnouncementListResponse>

    /**
     * 刪除置頂貼文
     * */
    suspend fun removeAnnouncement(
        isPinned: Boolean,
        channelId: Long,
        articleId: Long
    ): Result<IsRemoveAnnouncementSuccessResponse>
}
