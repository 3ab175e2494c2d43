/*
 * An immutable record of one article's id, like and retweet counts, source URL, channel name and
 * content.
 */
package com.privovio.discussblock.model.usecase.forum

data class TweetedArticle(val articleId: Long,
                          val likeCount: Int,
                          val sourceUrl: String,
                          val channelName: String,
                          val content: String,
                          val retweetCount: Int
)
