/*
 * Adds a wrapping list of mentioned-stock chips to article rows. Each tagged row owns one
 * MentionTagAdapter and puts its own RecyclerView into the layout's tag container once, via
 * initTagRecyclerView. On every bind, bindTag hands the article's tags to the adapter. A chip tap
 * comes back through the adapter's onClick and leaves the row as a ForumListEvent.
 */
package com.privovio.discussblock.view.list.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.model.usecase.forum.MentionTag

/**
 * An article row that also shows the stocks the article mentions; tapping one sends
 * [ForumListEvent.ViewStock].
 */
abstract class TaggedForumListViewHolder(itemView: View) : ForumListViewHolder(itemView) {

    /**
     * The adapter is made with the row, so each row keeps its own chips and its own list diffing
     * across binds.
     */
    private val tagAdapter = MentionTagAdapter { tag ->
        sendForumListEvent(ForumListEvent.ViewStock(tag.commKey, tag.commName))
    }

    /**
     * Puts the tag list into [container]; called once, when the row is made.
     */
    fun initTagRecyclerView(container: FrameLayout) {
        val recyclerView = RecyclerView(container.context)
        tagAdapter.attachTo(recyclerView)
        container.addView(recyclerView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    fun bindTag(article: Article) {
        // submitList diffs against the previous article's tags on a background thread, matching
        // chips by commKey.
        tagAdapter.submitList(article.stockTags)
    }
}

/**
 * The stocks an article mentions, as wrapping chips; [onClick] gets the tapped one.
 */
internal class MentionTagAdapter(private val onClick: (MentionTag) -> Unit) :
    ListAdapter<MentionTag, MentionTagAdapter.TagViewHolder>(object : DiffUtil.ItemCallback<MentionTag>() {
        /**
         * Chips match by commKey, so a renamed stock is updated in place rather than replaced.
         */
        override fun areItemsTheSame(oldItem: MentionTag, newItem: MentionTag) = oldItem.commKey == newItem.commKey
        override fun areContentsTheSame(oldItem: MentionTag, newItem: MentionTag) = oldItem == newItem
    }) {

    fun attachTo(recyclerView: RecyclerView) {
        // FlexWrap.WRAP lets chips flow onto new lines instead of running past the row's width.
        recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context).apply { flexWrap = FlexWrap.WRAP }
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(parent.inflate(R.layout.item_stock_tag)).also { holder ->
            holder.itemView.setOnClickListener {
                // A chip that is leaving the list has no valid position, and its tap is dropped.
                holder.adapterPosition.takeIf { it in 0 until itemCount }?.let { onClick(getItem(it)) }
            }
        }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tag_textView).text = getItem(position).commName
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
