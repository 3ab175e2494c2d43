/*
 * Binds text-only post cards: the rest of the card comes from ForumCardBaseViewHolder, and this
 * class only supplies its onBindContent hook.
 */
package com.privovio.community.page.forum.forumbaseviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import java.lang.ref.WeakReference

/**
 * 文字貼文: 只有文字內容.
 */
internal open class ForumTextBaseViewHolder(
    view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    glide: RequestManager,
    contentWidth: Int,
    postView: WeakReference<IForumPostView>,
    timeFormat: IFormatTime
) : ForumCardBaseViewHolder(view, style, showUserRanking, stockTagPool, glide, contentWidth, postView, timeFormat) {

    /**
     * Binds nothing, because a text post has no media area to fill; the shared card parts are
     * bound by the base class.
     */
    override fun onBindContent(data: ForumPost) = Unit
}
