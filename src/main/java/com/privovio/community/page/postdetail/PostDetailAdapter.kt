/*
 * Feeds the post detail list: row 0 shows the current post with the same card holders the forum
 * feed uses, and each later row is a reply bound by the inner ReplyViewHolder. View types carry
 * the message type's ordinal, offset by HEADER_TYPE for the header, so onCreateViewHolder can pick
 * both the holder family and the layout from the number alone. updateHeader swaps the post and
 * rebinds row 0, while reply rows are diffed through DIFF_CALLBACK. Clicks reach the page through
 * weak references, so taps after the page is gone are ignored.
 */
package com.privovio.community.page.postdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.HeaderListAdapter
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.page.forum.forumbaseviewholder.ForumCardBaseViewHolder
import com.privovio.community.page.forum.forumbaseviewholder.ForumImageBaseViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostImagesViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostTextViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostVideoViewHolder
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.postdetail.Reply
import java.lang.ref.WeakReference

/**
 * 貼文詳細頁的列表: 第一列是貼文 (與動態牆同樣的卡片), 之後是回覆.
 */
internal class PostDetailAdapter(
    post: ForumPost,
    private val style: ForumPostDetailStyle,
    private val showUserRanking: ShowUserRanking,
    private val glide: RequestManager,
    private val pageView: WeakReference<PostDetailActivity>,
    private val imageCanceler: WeakReference<ICancelUploadImage>,
    private val maxImageWidth: Int
) : HeaderListAdapter<Reply, RecyclerView.ViewHolder>(DIFF_CALLBACK, 1) {

    /** 目前顯示的貼文 */
    var headerData: ForumPost = post
        /**
         * Only updateHeader writes it, so every change of the header post comes with a rebind of
         * row 0.
         */
        private set

    /**
     * One formatter serves the post card holders and every reply holder.
     */
    private val timeFormat: IFormatTime = TimeFormat()
    /**
     * A single view pool handed to each post card holder this adapter creates, so those holders
     * share recycled views.
     */
    private val stockTagPool = RecyclerView.RecycledViewPool()
    /**
     * Taken once at construction from the page reference; if the page is already cleared at that
     * moment, this reference stays empty for the adapter's whole life.
     */
    private val postView: WeakReference<IForumPostView> = WeakReference(pageView.get())

    /**
     * Notifying row 0 makes RecyclerView read its view type again, so a post whose message type
     * changed is shown by a card of the new type.
     */
    fun updateHeader(post: ForumPost) {
        headerData = post
        notifyItemChanged(0)
    }

    /**
     * Header types are HEADER_TYPE plus the ordinal and reply types the bare ordinal: a header
     * with ordinal 2 gives 102, a reply with ordinal 2 gives 2, and the two ranges stay apart
     * while the enum has fewer than 100 constants.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) {
        HEADER_TYPE + headerData.message.type.ordinal
    } else {
        getItem(position).message.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any value of 100 or more came from the header branch of getItemViewType.
        if (viewType >= HEADER_TYPE) {
            // The header row uses the post card style; reply rows use replyCardStyle in
            // ReplyViewHolder.
            val cardStyle = style.postCardStyle
            // Subtracting HEADER_TYPE gives back the ordinal, e.g. 101 - 100 = 1; the when covers
            // every Type constant, so each header type maps to a card holder.
            return when (PostMessage.Type.values()[viewType - HEADER_TYPE]) {
                PostMessage.Type.Text -> ForumPostTextViewHolder(
                    inflater.inflate(R.layout.community_layout_forum_post_text, parent, false),
                    cardStyle, showUserRanking, stockTagPool, glide, maxImageWidth, postView, timeFormat
                )
                PostMessage.Type.Images -> ForumPostImagesViewHolder(
                    inflater.inflate(R.layout.community_layout_forum_post_images, parent, false),
                    cardStyle, showUserRanking, stockTagPool, glide, maxImageWidth, postView, timeFormat
                )
                PostMessage.Type.Video -> ForumPostVideoViewHolder(
                    inflater.inflate(R.layout.community_layout_forum_post_video, parent, false),
                    cardStyle, showUserRanking, stockTagPool, glide, maxImageWidth, postView, timeFormat
                )
            }
        }
        // Reply rows all use ReplyViewHolder; only the inflated layout differs by message type.
        val layout = when (PostMessage.Type.values()[viewType]) {
            PostMessage.Type.Text -> R.layout.community_layout_reply_text
            PostMessage.Type.Images -> R.layout.community_layout_reply_images
            PostMessage.Type.Video -> R.layout.community_layout_reply_video
        }
        return ReplyViewHolder(inflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders ignore the position and bind headerData; a holder of any other class is
        // left unbound.
        when (holder) {
            is ForumCardBaseViewHolder -> holder.onBind(headerData)
            is ReplyViewHolder -> holder.onBind(getItem(position))
        }
    }

    /**
     * 一則回覆: 作者, 時間, 文字, 圖片或影片縮圖, 讚.
     */
    private inner class ReplyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Every view is set on each bind, hide and clear branches included, because a recycled
         * holder still shows the last reply it bound.
         */
        fun onBind(reply: Reply) {
            val context = itemView.context
            val cardStyle = style.replyCardStyle
            itemView.setBackgroundColor(ContextCompat.getColor(context, cardStyle.backgroundColor))
            glide.load(reply.author.image)
                .apply(RequestOptions.circleCropTransform())
                .into(itemView.findViewById(R.id.profile_imageView))
            itemView.findViewById<TextView>(R.id.author_name_textView).apply {
                text = reply.author.name
                setTextColor(ContextCompat.getColor(context, cardStyle.headerStyle.authorColor))
            }
            // The label appears only when the author's ranking and the matching showUserRanking
            // switch agree; a Normal author, or a role whose switch is off, gives null.
            val rankingText = when {
                reply.author.ranking == Author.UserRanking.Owner && showUserRanking.isShowOwner -> "版主"
                reply.author.ranking == Author.UserRanking.Supervisor && showUserRanking.isShowSupervisor -> "管理員"
                else -> null
            }
            // The group hides the label with its surrounding views; the text is also cleared so a
            // recycled row keeps no old label.
            itemView.findViewById<Group>(R.id.ranking_group).isVisible = rankingText != null
            itemView.findViewById<TextView>(R.id.author_ranking_textView).text = rankingText.orEmpty()
            itemView.findViewById<TextView>(R.id.reply_createTime_textView).apply {
                text = timeFormat.getTimeText(reply.createTime, context)
                setTextColor(ContextCompat.getColor(context, cardStyle.headerStyle.postTimeColor))
            }
            itemView.findViewById<TextView>(R.id.reply_content_textView).apply {
                text = reply.message.text.orEmpty()
                // Null or blank text hides the view, so a reply with only an image leaves no empty
                // line.
                isVisible = !reply.message.text.isNullOrBlank()
                setTextColor(ContextCompat.getColor(context, cardStyle.contentStyle.contentTextColor))
            }
            itemView.findViewById<TextView>(R.id.like_reply_count_textView).apply {
                text = reply.likeCount.toString()
                setTextColor(ContextCompat.getColor(context, cardStyle.footerStyle.thumbsUpTextColor))
            }
            itemView.findViewById<ImageView>(R.id.like_reply_icon_imageView).apply {
                isSelected = reply.isLiked
                // The tint is cleared when the reply is not liked; otherwise a recycled row could
                // keep the liked color.
                if (reply.isLiked) setColorFilter(ContextCompat.getColor(context, cardStyle.footerStyle.thumbsUpIconTint))
                else clearColorFilter()
            }
            // The listener is set again on each bind and captures this reply; if the page is gone,
            // the tap does nothing.
            itemView.findViewById<View>(R.id.like_reply_touch_view).setOnClickListener {
                pageView.get()?.clickLikeReply(reply)
            }
            when (reply.message.type) {
                // Each image prefers its thumbnail URL and falls back to the full URL; images with
                // neither are dropped, and a null list shows no images.
                PostMessage.Type.Images -> ForumImageBaseViewHolder.bindImages(
                    itemView, glide, postView, reply.message.images.orEmpty().mapNotNull { it.thumbnailUrl ?: it.url }
                )
                // The video's own URL is handed to Glide to fill the thumbnail view,
                // center-cropped.
                PostMessage.Type.Video -> glide.load(reply.message.video?.url)
                    .apply(RequestOptions.centerCropTransform())
                    .into(itemView.findViewById<ImageView>(R.id.video_thumbnail_imageView))
                PostMessage.Type.Text -> Unit
            }
        }
    }

    companion object {
        /**
         * Offset that separates header view types from reply view types.
         */
        private const val HEADER_TYPE = 100

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Reply>() {
            // Replies with the same id are the same row; a change in any other field that equality
            // compares, such as a new like count, causes a rebind.
            override fun areItemsTheSame(oldItem: Reply, newItem: Reply) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Reply, newItem: Reply) = oldItem == newItem
        }
    }
}
