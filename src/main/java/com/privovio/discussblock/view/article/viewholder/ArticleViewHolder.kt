package com.privovio.discussblock.view.article.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.view.article.viewitem.ArticleListItem

/**
 * 文章的viewHolder
 *
 * @param itemView View
 */
abstract class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var articleEventListener: ArticleEventListener? = null

    /**
     * Bind data.
     *
     * @param articleItem 文章的資料
     * @param articleEventListener 文章內部的事件
     */
    fun bind(articleItem: ArticleListItem, articleEventListener: ArticleEventListener?) {
        // Set before the subclass bind so events sent during binding reach the new listener.
        this.articleEventListener = articleEventListener
        bind(articleItem)
    }

    /**
     * Recycle
     */
    fun recycle() {
        // Cleared so a recycled holder sends no events until bind sets a listener again.
        articleEventListener = null
    }

    /**
     * Send event.
     *
     * @param event [ArticleEvent]
     */
    fun sendArticleEvent(event: ArticleEvent) {
        // Position is read when the event fires, so it follows moves since bind. It is -1 if the
        // item has been removed.
        articleEventListener?.onEvent(
            event = event,
            position = adapterPosition
        )
    }

    /**
     * Bind data.
     *
     * @param articleItem 文章的資料
     */
    abstract fun bind(articleItem: ArticleListItem)

    /**
     * [ArticleViewHolder]的事件
     */
    interface ArticleEventListener {
        /**
         * OnEvent
         *
         * @param event [ArticleEvent]
         * @param position 文章位置
         */
        fun onEvent(event: ArticleEvent, position: Int)
    }
}
