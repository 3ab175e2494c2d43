/*
 * Holds one quoted article's id, counts, source URL, channel name and text; the secondary
 * constructor takes the mapper field names and routes comments to retweetCount, title to content
 * and imageUrl to sourceUrl.
 */
package com.privovio.discussblock.model.repository.forum

data class TweetedArticle(
    val articleId: Long,
    val likeCount: Int,
    val sourceUrl: String,
    val channelName: String,
    val content: String,
    val retweetCount: Int
){

    /**
     * The same quoted article as the article mappers name its fields.
     */
    constructor(id: Long, like: Int, comments: Int, imageUrl: String, author: String, title: String) : this(
        articleId = id, likeCount = like, sourceUrl = imageUrl, channelName = author, content = title, retweetCount = comments
    )

    companion object{
        // Built on first access and then shared, with every id and count zero and every string
        // empty.
        val EMPTY: TweetedArticle by lazy {
            TweetedArticle(
                articleId = 0L,
                likeCount = 0,
                sourceUrl = "",
                channelName = "",
                content = "",
                retweetCount = 0
            )
        }
    }
}
