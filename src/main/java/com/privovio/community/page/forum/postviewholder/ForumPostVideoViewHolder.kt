package com.privovio.community.page.forum.postviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.page.forum.forumbaseviewholder.ForumVideoBaseViewHolder
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import java.lang.ref.WeakReference

/**
 * 社團貼文 (非公告); 更多動作開貼文選單.
 */
internal class ForumPostVideoViewHolder(
    view: View,
    style: ForumPostCardStyle,
    isShowRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    contentWidth: Int,
    postView: WeakReference<IForumPostView>,
    timeFormat: IFormatTime
) : ForumVideoBaseViewHolder(view, style, isShowRanking, stockTagPool, requestManager, contentWidth, postView, timeFormat)
