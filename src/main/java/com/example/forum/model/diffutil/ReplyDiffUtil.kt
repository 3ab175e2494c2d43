/*
 * Compares replies for a RecyclerView differ, pairing old and new rows by articleId before
 * checking their contents.
 */
package com.example.forum.model.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.example.forum.model.data.Article

class ReplyDiffUtil : DiffUtil.ItemCallback<Article.Reply>() {
    override fun areItemsTheSame(
        oldItem: Article.Reply,
        newItem: Article.Reply
    ): Boolean {
        return oldItem.articleId == newItem.articleId
    }

    override fun areContentsTheSame(
        oldItem: Article.Reply,
        newItem: Article.Reply
    ): Boolean {
        // Reply equality decides whether a matched row is rebound.
        return oldItem == newItem
    }

}
