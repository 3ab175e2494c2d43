/*
 * Binds the shared parts of a forum post card: the author header with rank and stock tags, the
 * text with collapse, and the footer actions. onBind runs header, text, subclass content and
 * footer in that order, and sets every click listener again on each bind so they capture the
 * current post. Clicks go to forumPostView, which is held weakly, so clicks do nothing once it is
 * gone. Colors come from the card style on every bind.
 */
package com.privovio.community.page.forum.forumbaseviewholder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import java.lang.ref.WeakReference

/**
 * 貼文卡片: 作者區塊 (頭像, 名稱, 身份, 時間, 個股), 文字內容 (過長時收合), 互動區塊 (讚, 回覆, 收藏,
 * 分享). The content of each message type is bound by the subclass in [onBindContent].
 */
internal abstract class ForumCardBaseViewHolder(
    view: View,
    val style: ForumPostCardStyle,
    private val showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    protected val glide: RequestManager,
    contentWidth: Int,
    protected val forumPostView: WeakReference<IForumPostView>,
    private val timeFormat: IFormatTime
) : ForumBaseViewHolder(view) {

    /**
     * One adapter per card; the stock-tag views come from a pool shared between cards.
     */
    private val stockTagAdapter = StockTagAdapter()

    init {
        itemView.findViewById<RecyclerView>(R.id.stockTag_container_recyclerView).apply {
            // Stock tags scroll horizontally.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setRecycledViewPool(stockTagPool)
            adapter = stockTagAdapter
        }
    }

    open fun onBind(data: ForumPost) {
        bindHeader(data)
        bindText(data)
        onBindContent(data)
        bindFooter(data)
        itemView.setOnClickListener { forumPostView.get()?.clickDetail(data, itemView) }
        // The more-action tap passes false with the post.
        itemView.findViewById<View>(R.id.more_action_touch_view).setOnClickListener {
            forumPostView.get()?.clickMoreAction(data, false)
        }
    }

    protected abstract fun onBindContent(data: ForumPost)

    private fun bindHeader(data: ForumPost) {
        val author = data.header.author
        val context = itemView.context
        // The avatar is cropped to a circle.
        glide.load(author.image)
            .apply(RequestOptions.circleCropTransform())
            .into(itemView.findViewById(R.id.profile_imageView))
        itemView.findViewById<TextView>(R.id.author_name_textView).apply {
            text = author.name
            setTextColor(ContextCompat.getColor(context, style.headerStyle.authorColor))
        }
        itemView.findViewById<TextView>(R.id.post_createTime_textView).apply {
            text = timeFormat.getTimeText(data.createTime, context)
            setTextColor(ContextCompat.getColor(context, style.headerStyle.postTimeColor))
        }
        itemView.findViewById<ImageView>(R.id.more_action_imageView)
            .setColorFilter(ContextCompat.getColor(context, style.headerStyle.menuTintColor))

        // The owner and supervisors are marked when the forum chooses to show that rank.
        val rankingText = when {
            author.ranking == Author.UserRanking.Owner && showUserRanking.isShowOwner -> "版主"
            author.ranking == Author.UserRanking.Supervisor && showUserRanking.isShowSupervisor -> "管理員"
            else -> null
        }
        // The group is hidden when there is no rank, and the text is cleared so a recycled card
        // shows no old rank.
        itemView.findViewById<Group>(R.id.ranking_group).isVisible = rankingText != null
        itemView.findViewById<TextView>(R.id.author_ranking_textView).text = rankingText.orEmpty()

        // A null list shows as empty, and the tag list is hidden when there are no tags.
        stockTagAdapter.submitList(data.header.stockTags.orEmpty())
        itemView.findViewById<RecyclerView>(R.id.stockTag_container_recyclerView).isVisible =
            !data.header.stockTags.isNullOrEmpty()
    }

    private fun bindText(data: ForumPost) {
        val text = data.message.text.orEmpty()
        // A text of 100 characters with 6 newlines (7 lines) counts as long, and so does any text
        // over 150 characters.
        val isLong = text.length > COLLAPSED_TEXT_LENGTH || text.count { it == '\n' } >= COLLAPSED_MAX_LINES
        // A long text stays collapsed until the post is marked as expanded.
        val isCollapsed = isLong && !data.message.hasExpanded
        val context = itemView.context
        itemView.findViewById<TextView>(R.id.content_text_view).apply {
            this.text = text
            // Blank text hides the view.
            isVisible = text.isNotBlank()
            // Int.MAX_VALUE removes a 6-line cap left by an earlier bind of this recycled view.
            maxLines = if (isCollapsed) COLLAPSED_MAX_LINES else Int.MAX_VALUE
            setTextColor(ContextCompat.getColor(context, style.contentStyle.contentTextColor))
        }
        itemView.findViewById<TextView>(R.id.read_more_textView).apply {
            // "Read more" shows only while the text is collapsed.
            isVisible = isCollapsed
            setTextColor(ContextCompat.getColor(context, style.contentStyle.readMoreTextColor))
            setOnClickListener { forumPostView.get()?.clickExpand(data) }
        }
    }

    private fun bindFooter(data: ForumPost) {
        val footer = data.footer
        val footerStyle = style.footerStyle
        val context = itemView.context
        itemView.findViewById<TextView>(R.id.like_count_textView).apply {
            text = footer.likeCount.toString()
            setTextColor(ContextCompat.getColor(context, footerStyle.thumbsUpTextColor))
        }
        itemView.findViewById<ImageView>(R.id.like_icon_imageView).apply {
            // Both the selected state and the tint are set on each bind, so a recycled card does
            // not keep another post's like.
            isSelected = footer.isLiked
            if (footer.isLiked) setColorFilter(ContextCompat.getColor(context, footerStyle.thumbsUpIconTint))
            else clearColorFilter()
        }
        // A post can be liked once.
        itemView.findViewById<Button>(R.id.like_button).setOnClickListener {
            // isLiked is read from the footer captured at bind time, so this check changes only
            // when the card is bound again.
            if (!footer.isLiked) forumPostView.get()?.likePost(data)
        }
        itemView.findViewById<TextView>(R.id.reply_count_textView).apply {
            text = footer.replyCount.toString()
            setTextColor(ContextCompat.getColor(context, footerStyle.leaveMessageTextColor))
        }
        itemView.findViewById<Button>(R.id.discuss_button).setOnClickListener {
            forumPostView.get()?.clickToDiscuss(data, itemView)
        }
        itemView.findViewById<ImageView>(R.id.bookmark_imageView).apply {
            // The bookmark icon shows only when the style allows it.
            isVisible = footerStyle.showBookmarkOption
            isSelected = footer.isBookmark
            setOnClickListener { forumPostView.get()?.clickBookmark(data) }
        }
        // The share icon and the third option button both call sharePost.
        itemView.findViewById<ImageView>(R.id.share_imageView).setOnClickListener {
            forumPostView.get()?.sharePost(data)
        }
        itemView.findViewById<Button>(R.id.third_option_button).setOnClickListener {
            forumPostView.get()?.sharePost(data)
        }
    }

    companion object {
        /**
         * Collapsed text shows at most 6 lines; the length threshold is 150 characters.
         */
        private const val COLLAPSED_MAX_LINES = 6
        private const val COLLAPSED_TEXT_LENGTH = 150
    }
}
