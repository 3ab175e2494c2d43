/*
 * Groups the style settings for a community forum screen into one Parcelable value, so the whole
 * style can travel through a Bundle or Intent. Every field has a default, so CommunityForumStyle()
 * is already complete and callers override only what differs.
 */
package com.privovio.community.style.forum

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.forum.blocktitle.ForumBlockTitleStyle
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.forum.promotion.ForumPromotionStyle
import com.privovio.community.style.ranking.ShowUserRanking
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommunityForumStyle(
    @ColorRes
    val backgroundColor: Int = R.color.community_forum_post_divider_color,
    val promotionStyle: ForumPromotionStyle = ForumPromotionStyle(),
    val skeletonStyle: SkeletonStyle = SkeletonStyle(),
    val postCardStyle: ForumPostCardStyle = ForumPostCardStyle(),
    val postDetailStyle: ForumPostDetailStyle = ForumPostDetailStyle(),
    val showUserRanking: ShowUserRanking = ShowUserRanking(),
    val forumBlockTitleStyle: ForumBlockTitleStyle = ForumBlockTitleStyle(),
    val isShowAnnounce: Boolean = false
) : Parcelable
