/*
 * Binds a pinned announcement card that plays a video. The inherited video holder fills the card
 * from the post, and onBind then makes the more-action area forward the post to the announcement
 * view.
 */
package com.privovio.community.page.forum.announcementviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.page.forum.forumbaseviewholder.ForumVideoBaseViewHolder
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import java.lang.ref.WeakReference

/**
 * 貼文公告-影片
 */
internal class ForumVideoAnnouncementViewHolder(
    private val view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    contentWidth: Int,
    postView: WeakReference<IForumPostView>,
    timeFormat: IFormatTime,
    private val announceView: WeakReference<IForumAnnouncementView>
) : ForumVideoBaseViewHolder(
    view = view,
    style = style,
    showUserRanking = showUserRanking,
    stockTagPool = stockTagPool,
    glide = requestManager,
    contentWidth = contentWidth,
    postView = postView,
    timeFormat = timeFormat
) {

    /**
     * super.onBind must come first so the video card is set up before the handler is attached. The
     * listener captures this call's data, so rebinding a recycled holder swaps in the new post.
     */
    override fun onBind(data: ForumPost) {
        super.onBind(data)

        val moreActionTouchView = view.findViewById<View>(R.id.more_action_touch_view)
        moreActionTouchView.setOnClickListener {
            // showBookmarkOption is read from the footer style at tap time, not at bind time.
            announceView.get()?.clickAnnouncementMoreAction(
                forumPost = data,
                showBookmarkOption = style.footerStyle.showBookmarkOption
            )
        }
    }
}
