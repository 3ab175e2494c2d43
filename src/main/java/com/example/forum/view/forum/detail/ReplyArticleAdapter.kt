/*
 * Shows the replies to one regular article in a RecyclerView; ListAdapter diffs old and new lists
 * with ReplyDiffUtil, and each bind passes the reply at that position to its holder.
 */
package com.example.forum.view.forum.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.example.forum.databinding.ForumViewHolderContentReplyBinding
import com.example.forum.model.callback.ReplyArticleClickAction
import com.example.forum.model.data.Article
import com.example.forum.model.diffutil.ReplyDiffUtil

class ReplyArticleAdapter(
    private val clickAction: ReplyArticleClickAction,
    private val baseArticle: Article.Regular
) : ListAdapter<Article.Reply, ReplyViewHolder>(ReplyDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        val binding = ForumViewHolderContentReplyBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder gets the same parent article and callbacks, so only the reply changes
        // between binds.
        return ReplyViewHolder(binding, baseArticle, clickAction)
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        val reply = getItem(position)
        holder.bind(reply)
    }

}
