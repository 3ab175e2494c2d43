/*
 * Declares the fields every article row exposes, in addition to the id and view type required of
 * all list items.
 */
package com.privovio.discussblock.view.article.viewitem

interface Article : ArticleListItem {

    val articleId: Long

    val authorChannelId: Long

    val authorName: String

    val authorImage: String

    val createTime: Long

    val content: String

    val contentImage: List<String>

    val likeCount: Int

    val isLiked: Boolean

    val authorLevel: Int

    val isFromUser: Boolean
}
