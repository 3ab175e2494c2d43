/*
 * Tells DiffUtil how to match forum rows: articles match by id, related-stock blocks only by full
 * equality, and contents are compared by data-class equality.
 */
package com.privovio.discussblock.view.list

import androidx.recyclerview.widget.DiffUtil

class ForumListItemCallback : DiffUtil.ItemCallback<ForumListItem>() {

    override fun areItemsTheSame(oldItem: ForumListItem, newItem: ForumListItem): Boolean {

        // Different subclasses never match, so the cast below only sees pairs of Article rows.
        if (oldItem::class != newItem::class) return false

        return when (oldItem) {
            is ForumListItem.Article -> oldItem.article.articleId == (newItem as ForumListItem.Article).article.articleId
            is ForumListItem.RelatedStock -> {
                (oldItem == newItem)
            }
        }
    }

    override fun areContentsTheSame(oldItem: ForumListItem, newItem: ForumListItem): Boolean {
        return oldItem == newItem
    }
}
