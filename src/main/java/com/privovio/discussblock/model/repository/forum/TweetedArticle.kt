package com.privovio.discussblock.model.repository.forum

data class TweetedArticle(
    val articleId: Long,
    val likeCount: Int,
    val sourceUrl: String,
    val channelName: String,
    val content: String,
    val retweetCount: Int
){

    companion object{
        /**
         * Shared instance with zero counts and empty text, built once on first access.
         */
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
