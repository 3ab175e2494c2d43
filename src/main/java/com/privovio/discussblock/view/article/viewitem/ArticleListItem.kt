/*
 * Contract for list rows: an id, a view type, and explicit equality.
 */
package com.privovio.discussblock.view.article.viewitem

interface ArticleListItem {
    override fun equals(other: Any?): Boolean

    val id: Long
    val viewType: ArticleViewType
}
