package com.privovio.discussblock.model.usecase.forum.replyarticle

import java.io.File

/**
 * 回覆文章參數
 * @param stockId 股票id
 * @param articleId 文章id
 * @param content 內容
 * @param images 圖片
 * @param isUseClubToReply 是否以社團回覆
 */
data class UseCaseReplyArticleParam(
    val stockId: String?,
    val articleId: Long,
    val content: String,
    val images: List<File>,
    val isUseClubToReply: Boolean?
)
