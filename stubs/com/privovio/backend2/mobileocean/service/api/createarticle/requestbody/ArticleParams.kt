// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

import java.io.File

/** What goes with an article's text: its stock, stock tags, images (uploaded) and a video link. */
class ArticleAppendParam(
    val stockId: String? = null,
    val stockTags: List<ArticleStockTag>? = null,
    @Transient val imageFiles: List<File>? = null,
    val imageUrls: List<String>? = null,
    val videoUrl: String? = null
)

/** A stock the article mentions and the author's view of it. */
class ArticleStockTag(
    val tweetEntryId: String,
    val type: StockTag
)

enum class StockTag(val value: Int) {
    Bull(1),
    Bear(-1),
    Unchanged(0);

    companion object {
        fun getType(value: Int): StockTag = values().firstOrNull { it.value == value } ?: Unchanged
    }
}

/** Posts the article in a club channel, as the club when [isUseClubToPost]. */
class ArticleAppendClubParam(
    val channelId: Long,
    val isUseClubToPost: Boolean
)

/** Makes the article a question with a bonus in points. */
class ArticleAppendQuestionParam(
    val bonus: Int,
    val isAnonymous: Boolean
)

/** The JSON part of a create-article request. */
class CreateArticleParam(
    val content: String,
    val question: ArticleAppendQuestionParam?,
    val club: ArticleAppendClubParam?,
    val append: ArticleAppendParam
)
