package com.privovio.discussblock.view.list.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.view.list.ForumListItem

/**
 * A row of the article list. Rows report their UI events through [sendForumListEvent] with their
 * current position; article rows bind [Article]s, other rows override [bind] for their item.
 */
abstract class ForumListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var forumListEventListener: ForumListEventListener? = null

    fun bind(item: ForumListItem, forumListEventListener: ForumListEventListener?) {
        // Set before binding, so events sent while binding reach the new listener.
        this.forumListEventListener = forumListEventListener
        bind(item)
    }

    open fun bind(item: ForumListItem) {
        if (item is ForumListItem.Article) {
            bind(item.article)
        }
    }

    open fun bind(article: Article) {}

    /**
     * A recycled row sends no events until it is bound again.
     */
    open fun recycle() {
        forumListEventListener = null
    }

    fun sendForumListEvent(event: ForumListEvent) {
        forumListEventListener?.onEvent(event, adapterPosition)
    }

    interface ForumListEventListener {
        fun onEvent(event: ForumListEvent, position: Int)
    }
}
