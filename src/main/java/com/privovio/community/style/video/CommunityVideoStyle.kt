/*
 * Describes the video list page: its background color, a skeleton style, the video card style and
 * the style of the web page used for details. All of it goes through one Parcel. Each nested style
 * writes and reads its own fields, and this class only fixes their order: background, skeleton,
 * card, detail.
 */
package com.privovio.community.style.video

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.style.web.CommunityWebStyle

/**
 * 影片列表樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class CommunityVideoStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    val skeletonStyle: SkeletonStyle = SkeletonStyle(),
    val cardStyle: VideoPostCardStyle = VideoPostCardStyle(),
    val detailStyle: CommunityWebStyle = CommunityWebStyle()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        skeletonStyle.writeToParcel(parcel, 0)
        cardStyle.writeToParcel(parcel, 0)
        // Whatever SkeletonStyle writes comes before the card's three ints and the detail style's
        // four. A change to its field list therefore moves the point where both later reads start.
        detailStyle.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<CommunityVideoStyle> {
        /**
         * The nested CREATOR calls must run in the same order as the writes above.
         */
        override fun createFromParcel(parcel: Parcel): CommunityVideoStyle = CommunityVideoStyle(
            backgroundColor = parcel.readInt(),
            skeletonStyle = SkeletonStyle.CREATOR.createFromParcel(parcel),
            cardStyle = VideoPostCardStyle.CREATOR.createFromParcel(parcel),
            detailStyle = CommunityWebStyle.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<CommunityVideoStyle?> = arrayOfNulls(size)
    }
}
