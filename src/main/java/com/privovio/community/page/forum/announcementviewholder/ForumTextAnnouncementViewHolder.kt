/*
 * Binds a text-only pinned announcement card. The inherited text holder fills the card, then
 * onBind routes taps on the more-action area to the announcement view along with the footer's
 * bookmark setting. contentWidth, postView and timeFormat are kept as properties here and are also
 * forwarded to the base holder.
 */
package com.privovio.community.page.forum.announcementviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.page.forum.forumbaseviewholder.ForumTextBaseViewHolder
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import java.lang.ref.WeakReference

/**
 * 貼文公告-文字
 */
internal class ForumTextAnnouncementViewHolder(
    private val view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    private val contentWidth: Int,
    private val postView: WeakReference<IForumPostView>,
    private val timeFormat: IFormatTime,
    private val announceView: WeakReference<IForumAnnouncementView>
) : ForumTextBaseViewHolder(
    view = view,
    style = style,
    showUserRanking = showUserRanking,
    stockTagPool = stockTagPool,
    glide = requestManager,
    contentWidth = contentWidth,
    postView = postView,
    timeFormat = timeFormat
) {

    override fun onBind(data: ForumPost) {
        super.onBind(data)

        // Looked up again on each bind. The layout must contain more_action_touch_view, since a
        // null result would make the next call throw.
        val moreActionTouchView = view.findViewById<View>(R.id.more_action_touch_view)
        moreActionTouchView.setOnClickListener {
            // A null from get() means the announcement view was collected, and the tap is dropped.
            announceView.get()?.clickAnnouncementMoreAction(
                forumPost = data,
                showBookmarkOption = style.footerStyle.showBookmarkOption
            )
        }
    }
}
