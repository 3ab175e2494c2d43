package com.privovio.discussblock.view.article.viewitem

/**
 * The header above the replies, with the main article's reply count. Every header shares one
 * fixed id, so a new count updates the same row.
 */
data class ReplyHeader(val replyCount: Int) : ArticleListItem {

    override val id: Long
        get() = REPLY_HEADER_ID

    override val viewType: ArticleViewType
        get() = ArticleViewType.ReplyHeader

    companion object {
        private const val REPLY_HEADER_ID = -2L
    }
}
