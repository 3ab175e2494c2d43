/*
 * Shows NewsArticle items in a RecyclerView. ListAdapter diffs each submitted list on a background
 * thread using the item callback. Every row is inflated from one layout and receives the date
 * patterns, short weekday names and click listener it needs to format and handle its article.
 */
package com.privovio.productionline.template.view.fastmessage.news

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.news.NewsArticle

class NewsAdapter(
    diffCallback: DiffUtil.ItemCallback<NewsArticle> = NewsArticleCacheDiffItemCallback(),
    private val inOneWeekPattern: String,
    private val shortWeekNames: Array<String>,
    private val overOneWeekPattern: String,
    private val onClickListener: NewsOnClickListener
) : ListAdapter<NewsArticle, NewsViewHolder>(diffCallback) {

    class NewsArticleCacheDiffItemCallback : DiffUtil.ItemCallback<NewsArticle>() {
        /**
         * Matching ids mark the same row, so an edited article animates as a change rather than a
         * removal and insertion.
         */
        override fun areItemsTheSame(oldItem: NewsArticle, newItem: NewsArticle): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: NewsArticle, newItem: NewsArticle): Boolean {
            // Relies on NewsArticle equals; a false result rebinds the row in place.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_news_view_holder, parent, false)
        return NewsViewHolder(
            view,
            inOneWeekPattern = inOneWeekPattern,
            shortWeekNames = shortWeekNames,
            overOneWeekPattern = overOneWeekPattern,
            onClickListener = onClickListener
        )
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBind(item)
    }
}
