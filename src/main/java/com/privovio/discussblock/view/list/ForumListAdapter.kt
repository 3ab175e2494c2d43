/*
 * Binds forum rows to a RecyclerView, choosing one of seven layouts per row from its item kind,
 * its article subtype and the tagged flag. getItemViewType maps each row to a ViewType whose
 * ordinal is passed to onCreateViewHolder, which turns it back into a holder factory. Holders
 * report events by adapter position through one shared listener, which looks up the current item
 * at that position before forwarding the event. Changing the tagged flag rebinds every row so that
 * layouts switch.
 */
package com.privovio.discussblock.view.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.view.list.viewholder.ForumListEvent
import com.privovio.discussblock.view.list.viewholder.ForumListViewHolder
import com.privovio.discussblock.view.list.viewholder.QuestionArticleViewHolder
import com.privovio.discussblock.view.list.viewholder.RegularArticleViewHolder
import com.privovio.discussblock.view.list.viewholder.RelatedStockViewHolder
import com.privovio.discussblock.view.list.viewholder.RetweetViewHolder
import com.privovio.discussblock.view.list.viewholder.TaggedQuestionArticleViewHolder
import com.privovio.discussblock.view.list.viewholder.TaggedRegularArticleViewHolder
import com.privovio.discussblock.view.list.viewholder.TaggedRetweetViewHolder

class ForumListAdapter(
    isTagged: Boolean,
    val forumListEventListener: ForumListEventListener?,
) : ListAdapter<ForumListItem, ForumListViewHolder>(ForumListItemCallback()) {

    var isTagged: Boolean = isTagged
        set(value) {
            field = value
            // Marking every row as changed makes RecyclerView query getItemViewType again, so rows
            // move between tagged and untagged holders; with zero items the range is empty and
            // nothing is rebound.
            notifyItemRangeChanged(0, itemCount)
        }

    /**
     * Ordinals double as the RecyclerView view-type ids, so reordering these constants changes
     * which id maps to which holder.
     */
    private enum class ViewType {
        Regular {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder =
                RegularArticleViewHolder(viewGroup)
        },
        RegularTagged {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder =
                TaggedRegularArticleViewHolder(viewGroup)
        },
        Question {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder =
                QuestionArticleViewHolder(viewGroup)
        },
        QuestionTagged {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder =
                TaggedQuestionArticleViewHolder(viewGroup)
        },
        Retweet {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder =
                RetweetViewHolder(viewGroup)
        },
        RetweetTagged {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder =
                TaggedRetweetViewHolder(viewGroup)
        },
        RelatedStock {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder =
                RelatedStockViewHolder(viewGroup)
        };

        abstract fun getViewHolder(
            viewGroup: ViewGroup,
        ): ForumListViewHolder

        companion object {
            // Unknown ordinals fall back to the regular layout
            fun fromOrdinal(ordinal: Int) = values().getOrNull(ordinal) ?: Regular
        }
    }

    private val articleViewHolderEventListener =
        object : ForumListViewHolder.ForumListEventListener {
            override fun onEvent(event: ForumListEvent, position: Int) {
                // A holder may report a stale position after the list has changed, for example for
                // a removed row; events outside the current range are dropped instead of reaching
                // getItem.
                if (position in 0 until itemCount) {
                    forumListEventListener?.onEvent(event, getItem(position))
                }
            }
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ForumListViewHolder {
        // viewType comes from getItemViewType as an ordinal, so the fallback only matters for ids
        // outside that range.
        return ViewType.fromOrdinal(viewType).getViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ForumListViewHolder, position: Int) {
        holder.bind(getItem(position), articleViewHolderEventListener)
    }


    /**
     * Example: a Question article with isTagged true gives QuestionTagged, ordinal 3, and a
     * RelatedStock row gives ordinal 6.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType = when (val item = getItem(position)) {
            is ForumListItem.Article -> {
                getViewType(item.article, isTagged)
            }
            is ForumListItem.RelatedStock -> {
                ViewType.RelatedStock
            }
        }
        return viewType.ordinal
    }

    override fun onViewRecycled(holder: ForumListViewHolder) {
        // Forwarded so that each holder runs its own recycle step before its view is reused for
        // another row.
        holder.recycle()
    }

    private fun getViewType(
        article: Article,
        tagged: Boolean,
    ): ViewType {
        // Any article that is neither a Question nor a Retweet falls into the regular layout for
        // the chosen tagging.
        return if (tagged) {
            when (article) {
                is Article.Question -> {
                    ViewType.QuestionTagged
                }
                is Article.Retweet -> {
                    ViewType.RetweetTagged
                }
                else -> {
                    ViewType.RegularTagged
                }
            }
        } else {
            when (article) {
                is Article.Question -> {
                    ViewType.Question
                }
                is Article.Retweet -> {
                    ViewType.Retweet
                }
                else -> {
                    ViewType.Regular
                }
            }
        }
    }
}
