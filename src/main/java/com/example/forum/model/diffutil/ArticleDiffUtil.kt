/*
 * Compares regular articles for a RecyclerView differ, matching rows by articleId before checking
 * their contents.
 */
package com.example.forum.model.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.example.forum.model.data.Article

class ArticleDiffUtil : DiffUtil.ItemCallback<Article.Regular>() {
    override fun areItemsTheSame(
        oldItem: Article.Regular,
        newItem: Article.Regular
    ): Boolean {
        return oldItem.articleId == newItem.articleId
    }

    override fun areContentsTheSame(
        oldItem: Article.Regular,
        newItem: Article.Regular
    ): Boolean {
        // Relies on how Article.Regular defines equality, so any difference it reports triggers a
        // rebind.
        return oldItem == newItem
    }
}
