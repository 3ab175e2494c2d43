/*
 * Binds a pinned announcement card that shows an image. The inherited image holder fills the card
 * from the post, then onBind attaches a tap handler on the more-action area that reports the post
 * to the announcement view. That view is held through a WeakReference, so taps do nothing once it
 * is gone.
 */
package com.privovio.community.page.forum.announcementviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.page.forum.forumbaseviewholder.ForumImageBaseViewHolder
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import java.lang.ref.WeakReference

/**
 * 貼文公告-圖片
 */
internal class ForumImageAnnouncementViewHolder(
    private val view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    contentWidth: Int,
    postView: WeakReference<IForumPostView>,
    timeFormat: IFormatTime,
    private val announceView: WeakReference<IForumAnnouncementView>
) : ForumImageBaseViewHolder(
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
     * The base binding runs first so the card content is in place. A new listener replaces the old
     * one on every bind, so a recycled holder always reports the post it currently shows.
     */
    override fun onBind(data: ForumPost) {
        super.onBind(data)

        val moreActionTouchView = view.findViewById<View>(R.id.more_action_touch_view)
        moreActionTouchView.setOnClickListener {
            announceView.get()?.clickAnnouncementMoreAction(
                forumPost = data,
                showBookmarkOption = style.footerStyle.showBookmarkOption
            )
        }
    }
}
