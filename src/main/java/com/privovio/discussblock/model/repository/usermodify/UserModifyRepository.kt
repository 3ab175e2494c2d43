package com.privovio.discussblock.model.repository.usermodify

import java.io.IOException

/**
 * 儲存 User 對 channel or article 的修改 data
 *
 *
 * ```
 * Example
 *  userModifyRepository.setChannelFollowState(channelId,isFollow)
 *  userModifyRepository.setArticleBookmarkState(articleId,isBookmark)
 *  ...
 * ```
 */
interface UserModifyRepository {

    /**
     * 設定用戶跟頻道間是否追蹤的狀態
     *
     * @param channelId 頻道 id
     * @param isFollow true 為 追蹤中
     */
    @Throws(IOException::class)
    fun setChannelFollowState(channelId: Long, isFollow: Boolean)

    /**
     * 設定用戶跟頻道文章間是否收藏的狀態
     *
     * @param articleId 文章 id
     * @param isBookmark true 為 收藏中
     */
    @Throws(IOException::class)
    fun setArticleBookmarkState(articleId: Long, isBookmark: Boolean)

    /**
     * 設定用戶跟頻道文章間是否按讚的狀態
     *
     * @param articleId 文章 id
     * @param isLike true 為 按讚中
     */
    @Throws(IOException::class)
    fun setArticleLikeState(articleId: Long, isLike: Boolean)

    /**
     * 設定用戶跟頻道文章間是否刪除的狀態
     *
     * @param articleId 文章 id
     */
    @Throws(IOException::class)
    fun setArticleDelete(articleId: Long)

    /**
     * 設定文章回覆的數量狀態
     *
     * @param articleId 文章 id
     * @param nowCount 當下回覆數量
     */
    @Throws(IOException::class)
    fun setArticleReplyCount(articleId: Long, nowCount: Int)

    /**
     * Returns the changes recorded through the setters above, grouped by kind in ModifyData. Each
     * map is keyed by channel or article id. Unlike the setters, this declares no IOException.
     */
    fun getModifyData(): ModifyData
}
