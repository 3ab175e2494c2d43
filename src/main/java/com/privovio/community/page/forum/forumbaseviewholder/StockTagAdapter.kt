/*
 * Lists the stocks tagged on a post as chips. Each chip shows the tag's name, or its stock key
 * when the name is empty, plus an arrow for the bull or bear direction. A tap is forwarded to
 * CommunityOutEventManager with the view's context. DiffUtil identifies tags by stockKey and
 * compares their content by equality.
 */
package com.privovio.community.page.forum.forumbaseviewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.R
import com.privovio.community.databinding.CommunityLayoutStockTagBinding
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 文章標記的個股; 點一下交給 App 開啟個股.
 */
internal class StockTagAdapter : ListAdapter<StockTag, StockTagAdapter.StockTagViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StockTagViewHolder(
        CommunityLayoutStockTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: StockTagViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    class StockTagViewHolder(
        private val binding: CommunityLayoutStockTagBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(tag: StockTag) {
            binding.stockTagNameTextView.text = tag.name.ifEmpty { tag.stockKey }
            binding.stockTagTrendImageView.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
            // One down-arrow drawable serves both directions: Bull rotates it 180 degrees to point
            // up, and any other value leaves it at 0.
            binding.stockTagTrendImageView.rotation = if (tag.bullBear == StockTag.BullBear.Bull) 180f else 0f
            // None hides the arrow. Rotation and visibility are both set on every bind, so a
            // recycled chip never keeps the previous tag's arrow.
            binding.stockTagTrendImageView.visibility =
                if (tag.bullBear == StockTag.BullBear.None) android.view.View.GONE else android.view.View.VISIBLE
            binding.root.setOnClickListener {
                CommunityOutEventManager.sendStockTagClickEvent(it.context, tag)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StockTag>() {
            override fun areItemsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem.stockKey == newItem.stockKey
            override fun areContentsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem == newItem
        }
    }
}
