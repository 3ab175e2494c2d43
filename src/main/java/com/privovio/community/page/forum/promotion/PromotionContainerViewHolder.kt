/*
 * Binds the header row at the top of the forum list: an announcement strip, a write-a-post entry
 * with the user's avatar, and a horizontal list of promoted groups. The inner adapter and the
 * write-entry listener are set once in init. onBind refreshes colors, visibility and data every
 * time the header is bound. Every tap goes to IForumPromotionView through a WeakReference, so a
 * cleared reference makes it a no-op. Each section shows only when its ForumPageSelect flag is on.
 * The announcement and promotion sections also need data to show.
 */
package com.privovio.community.page.forum.promotion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.databinding.CommunityLayoutForumHeaderPromotionBinding
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.style.forum.promotion.ForumPromotionStyle
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import com.privovio.community.variable.forum.promotion.ForumPromotion
import java.lang.ref.WeakReference

/**
 * 動態牆頁首: 公告一行, 發文入口 (使用者頭像與提示), 推薦社團. Which parts show is chosen by [select].
 */
internal class PromotionContainerViewHolder(
    view: View,
    private val style: ForumPromotionStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val postView: WeakReference<IForumPromotionView>,
    private val select: ForumPageSelect
) : ForumBaseViewHolder(view) {

    /**
     * One adapter is created with the holder and kept across binds, so submitList can diff the old
     * and new promotions.
     */
    private val promotionAdapter = PromotionAdapter()

    /**
     * The layout manager, the adapter and the write-entry listener depend on nothing in the bound
     * header, so they are set once here rather than on every onBind.
     */
    init {
        itemView.findViewById<ForumPromotionRecyclerView>(R.id.community_header_promotion_recyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = promotionAdapter
        }
        itemView.findViewById<View>(R.id.community_header_post_write_constraintLayout).setOnClickListener {
            postView.get()?.clickNewPost()
        }
    }

    fun onBind(header: ForumPageHeader) {
        val context = itemView.context
        itemView.setBackgroundColor(ContextCompat.getColor(context, style.backgroundColor))

        val announcement = header.announcement
        itemView.findViewById<View>(R.id.community_promotion_header_announcement_constrainLayout).apply {
            // The strip is hidden when the flag is off or the text is null, empty or only
            // whitespace, so an announcement of "  " shows nothing.
            isVisible = select.isShowAnnouncement && !announcement.isNullOrBlank()
            // The listener is replaced on every bind and forwards only a non-null announcement.
            setOnClickListener { announcement?.let { postView.get()?.clickAnnouncement(it) } }
        }
        itemView.findViewById<TextView>(R.id.community_header_announcement_textView).text = announcement.orEmpty()

        itemView.findViewById<View>(R.id.community_header_post_write_constraintLayout).apply {
            isVisible = select.isShowPostAnnouncement
            setBackgroundColor(ContextCompat.getColor(context, style.writeStyle.backgroundColor))
        }
        // The avatar is reloaded with a circle crop on every bind, even when the write entry is
        // hidden.
        requestManager.load(header.profileImageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(itemView.findViewById(R.id.community_header_post_write_profile_imageView))
        itemView.findViewById<TextView>(R.id.community_header_post_write_hint_textView)
            .setTextColor(ContextCompat.getColor(context, style.writeStyle.hintTextColor))
        itemView.findViewById<ImageView>(R.id.community_header_post_write_hint_imageView)
            .setImageResource(style.writeStyle.photoIcon)

        // With an empty promotion list the row is hidden, yet submitList still runs so the
        // adapter's contents match this header.
        itemView.findViewById<View>(R.id.community_header_promotion_recyclerView).isVisible =
            select.isShowPromotions && header.promotions.isNotEmpty()
        promotionAdapter.submitList(header.promotions)
    }

    private inner class PromotionAdapter :
        ListAdapter<ForumPromotion, PromotionViewHolder>(object : DiffUtil.ItemCallback<ForumPromotion>() {
            /**
             * Rows are matched by id and redrawn only when the whole promotion differs by
             * equality.
             */
            override fun areItemsTheSame(oldItem: ForumPromotion, newItem: ForumPromotion) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ForumPromotion, newItem: ForumPromotion) = oldItem == newItem
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PromotionViewHolder(
            CommunityLayoutForumHeaderPromotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
            holder.onBind(getItem(position))
        }
    }

    private inner class PromotionViewHolder(
        private val binding: CommunityLayoutForumHeaderPromotionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(promotion: ForumPromotion) {
            binding.promotionTitleTextView.text = promotion.name
            binding.authorNameTextView.text = promotion.name
            binding.authorRankingIconImageView.isVisible = false
            binding.authorRankingTextView.isVisible = false
            requestManager.load(promotion.imageUrl)
                .apply(RequestOptions.centerCropTransform())
                .into(binding.promotionImageContentImageView)
            binding.root.setOnClickListener { postView.get()?.clickPromotion(promotion) }
        }
    }
}
