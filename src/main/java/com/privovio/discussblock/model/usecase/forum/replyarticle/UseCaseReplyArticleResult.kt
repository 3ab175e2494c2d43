package com.privovio.discussblock.model.usecase.forum.replyarticle

/**
 * 發表文章回傳
 * @param newArticleId 新發表文章id
 */
data class UseCaseReplyArticleResult(
    val newArticleId: Long? = null
)
