/*
 * Single shared row shown for the no-replies state; equality is identity because only one instance
 * exists.
 */
package com.privovio.discussblock.view.article.viewitem

object EmptyReply : ArticleListItem {
    private const val EMPTY_REPLY_ID = -4L

    override val id: Long = EMPTY_REPLY_ID
    override val viewType: ArticleViewType = ArticleViewType.EmptyReply
    override fun equals(other: Any?): Boolean = this === other
}
