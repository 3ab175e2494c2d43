/*
 * Base RecyclerView holder that stores the listener passed to bind and lets subclasses forward
 * article events tagged with the holder's adapter position, while recycle drops the listener.
 */
package com.privovio.discussblock.view.question.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.view.question.viewitem.QuestionListItem

abstract class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var articleEventListener: ArticleEventListener? = null

    fun bind(questionItem: QuestionListItem, articleEventListener: ArticleEventListener?) {
        this.articleEventListener = articleEventListener
        bind(questionItem)
    }

    abstract fun bind(questionItem: QuestionListItem)

    open fun recycle() {
        articleEventListener = null
    }

    fun sendArticleEvent(event: ArticleEvent) {
        // This does nothing after recycle or a bind with a null listener, and the position can be
        // RecyclerView.NO_POSITION once the holder is detached.
        articleEventListener?.onEvent(event, adapterPosition)
    }

    fun interface ArticleEventListener {
        fun onEvent(event: ArticleEvent, position: Int)
    }
}
