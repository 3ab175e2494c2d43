/*
 * Shows a list of regular articles in rows. ListAdapter uses ArticleDiffUtil to work out which
 * rows change when a new list is submitted. Every holder gets the same current user and the same
 * three callbacks given to the adapter, and binding a row passes it the article at its position.
 */
package com.example.forum.view.forum

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.example.forum.databinding.ForumLayoutViewHolderArticleTextBinding
import com.example.forum.model.callback.ArticleClickAction
import com.example.forum.model.callback.ArticleReplyCallback
import com.example.forum.model.callback.ReplyArticleClickAction
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.diffutil.ArticleDiffUtil

class ForumPostAdapter(
    private val clickAction: ArticleClickAction,
    private val replyClickAction: ReplyArticleClickAction,
    private val userAuthor: Author,
    private val articleReplyCallback: ArticleReplyCallback
) : ListAdapter<Article.Regular, ForumPostViewHolder>(ArticleDiffUtil()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ForumPostViewHolder {
        // There is a single view type, so viewType is ignored. Every row inflates the same text
        // article layout without attaching it to the parent, as RecyclerView requires for holder
        // views.
        return ForumPostViewHolder(
            ForumLayoutViewHolderArticleTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), userAuthor, clickAction, replyClickAction, articleReplyCallback
        )
    }

    override fun onBindViewHolder(
        holder: ForumPostViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }
}
