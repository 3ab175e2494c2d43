package com.privovio.productionline.template.model.repository.comment

import com.privovio.backend2.ocean.service.api.variable.Comment
import java.io.File

/**
 * Every operation is a suspend call returning Result. createComment and likeArticle report the
 * server's success flag as the Boolean value.
 */
interface CommentArticleRepository {

    /**
     * 取得[articleId]評論列表
     * @param articleId 文章編號
     * @param upperBoundArticleId 搜尋上界，-1(第一頁) or 下一頁
     */
    suspend fun getCommentList(
        articleId: Long,
        upperBoundArticleId: Long
    ): Result<List<Comment>>

    /**
     * 發表評論到[stockId]的[articleId]文章
     * @param stockId string
     * @param articleId long
     * @param content 評論內文
     * @param isUseClubToReply boolean
     */
    suspend fun createComment(
        stockId: String?,
        articleId: Long,
        content: String,
        isUseClubToReply: Boolean,
        image: File?
    ): Result<Boolean>

    /**
     * 對[articleId]文章點讚
     * @param articleId Long
     */
    suspend fun likeArticle(
        articleId: Long
    ): Result<Boolean>
}
