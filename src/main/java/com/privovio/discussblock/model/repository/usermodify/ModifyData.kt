package com.privovio.discussblock.model.repository.usermodify

/**
 * [UserModifyRepository] 中所有需要記錄修改的 data
 *
 * @param channelFollowState 頻道對應追蹤狀態
 * @param articleBookmarkState 文章對應收藏狀態
 * @param articleLikeState 文章對應喜歡狀態
 * @param articleDeleteState 文章對應刪除狀態
 * @param articleReplyCountState 文章對應回覆數量
 */
data class ModifyData(
    val channelFollowState: Map<Long, Boolean>,
    val articleBookmarkState: Map<Long, Boolean>,
    val articleLikeState: Map<Long, Boolean>,
    val articleDeleteState: Map<Long, Boolean>,
    val articleReplyCountState: Map<Long, Int>
)
