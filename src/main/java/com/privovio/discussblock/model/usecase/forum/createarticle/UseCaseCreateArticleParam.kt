/*
 * Describes the two kinds of article request the create use case accepts, a regular post and a
 * question. Both kinds share the content, optional stock id, mention tags, image files and
 * optional video URL. A question also carries a stock image, a bonus and an anonymity flag, each
 * of which may be null.
 */
package com.privovio.discussblock.model.usecase.forum.createarticle

import com.privovio.discussblock.view.post.PostMentionTag

import java.io.File

sealed class UseCaseCreateArticleParam(
    open val content: String,
    open val stockId: String?,
    open val mentionTags: List<PostMentionTag>,
    open val images: List<File>,
    open val videoUrl: String?
) {
    data class UseCaseCreateRegularArticleParam(
        override val content: String,
        override val stockId: String?,
        override val mentionTags: List<PostMentionTag>,
        override val images: List<File>,
        override val videoUrl: String?
    ): UseCaseCreateArticleParam(content, stockId, mentionTags, images, videoUrl)

    /**
     * Each data subclass overrides the shared properties, so its generated equals and copy include
     * them along with its own fields.
     */
    data class UseCaseCreateQuestionArticleParam(
        override val content: String,
        override val stockId: String?,
        override val mentionTags: List<PostMentionTag>,
        override val images: List<File>,
        override val videoUrl: String?,
        val stockImage: String?,
        val askBonus: Int?,
        val isAnonymous: Boolean?
    ): UseCaseCreateArticleParam(content, stockId, mentionTags, images, videoUrl)
}
