/*
 * Holds what the repository needs to create an article as a sealed pair of data classes, so a
 * `when` over a param covers every case. The shared fields are declared open on the base and
 * overridden by each subclass, so data-class equality and copy include them.
 */
package com.privovio.discussblock.model.repository.forum.createarticle

import com.privovio.discussblock.view.post.PostMentionTag
import java.io.File

/**
 * What the repository sends to create an article: a regular article, or a question with its bonus.
 */
sealed class RepoCreateArticleParam(
    open val content: String,
    open val stockId: String?,
    open val mentionTags: List<PostMentionTag>,
    open val images: List<File>,
    open val videoUrl: String?
) {
    /**
     * Carries only the shared fields. stockId and videoUrl may be null.
     */
    data class RepoCreateRegularArticleParam(
        override val content: String,
        override val stockId: String?,
        override val mentionTags: List<PostMentionTag>,
        override val images: List<File>,
        override val videoUrl: String?
    ) : RepoCreateArticleParam(content, stockId, mentionTags, images, videoUrl)

    /**
     * Adds the question's own fields. Each is nullable, so a caller can leave the stock image,
     * bonus or anonymity unset.
     */
    data class RepoCreateQuestionArticleParam(
        override val content: String,
        override val stockId: String?,
        override val mentionTags: List<PostMentionTag>,
        override val images: List<File>,
        override val videoUrl: String?,
        val stockImage: String?,
        val askBonus: Int?,
        val isAnonymous: Boolean?
    ) : RepoCreateArticleParam(content, stockId, mentionTags, images, videoUrl)
}
