/*
 * Feeds a RecyclerView with question list items through ListAdapter, which compares each newly
 * submitted list with the old one using QuestionItemCallback. Each item's view type number picks
 * the view holder to create. Events raised by a holder are matched back to their item and passed
 * on to the optional listener.
 */
package com.privovio.discussblock.view.question

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.discussblock.view.question.viewholder.ArticleEvent
import com.privovio.discussblock.view.question.viewholder.QuestionViewHolder
import com.privovio.discussblock.view.question.viewitem.QuestionListItem
import com.privovio.discussblock.view.question.viewitem.QuestionViewType

internal class QuestionAdapter(
    private val articleEventListener: ArticleEventListener? = null
) : ListAdapter<QuestionListItem, QuestionViewHolder>(QuestionItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        // The number comes from getItemViewType, so fromInt must map each viewType.value back to
        // the same type, or the wrong holder is inflated.
        return QuestionViewType.fromInt(viewType).createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        // Every bind gets the same listener object, so holders never need a reference to the
        // adapter.
        holder.bind(getItem(position), questionViewHolderEventListener)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.value
    }

    private val questionViewHolderEventListener = object : QuestionViewHolder.ArticleEventListener {

        override fun onEvent(event: ArticleEvent, position: Int) {
            // Drops events whose position is outside the current list, such as -1 or an index left
            // over after the list shrank, because getItem would throw for them.
            if (position in 0 until itemCount) {
                articleEventListener?.onEvent(event, getItem(position), position)
            }
        }
    }

    private class QuestionItemCallback : DiffUtil.ItemCallback<QuestionListItem>() {
        override fun areItemsTheSame(oldItem: QuestionListItem, newItem: QuestionListItem): Boolean {
            // Items count as the same entry when their ids match, even if their contents changed.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: QuestionListItem, newItem: QuestionListItem): Boolean {
            // Relies on the item type's equals, so any difference it sees rebinds the row.
            return oldItem == newItem
        }
    }

    interface ArticleEventListener {
        fun onEvent(event: ArticleEvent, questionItem: QuestionListItem, position: Int)
    }
}
