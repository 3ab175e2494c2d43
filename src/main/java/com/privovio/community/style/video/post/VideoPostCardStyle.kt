/*
 * Holds the background color, title color and VIP badge drawable for one video card, flattened
 * into a Parcel as three ints. CommunityVideoStyle writes it between the skeleton style and the
 * detail web style, so its field count decides where the detail style's reads begin.
 */
package com.privovio.community.style.video.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R

/**
 * 影片卡片樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class VideoPostCardStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @ColorRes val titleTextColor: Int = R.color.community_wordlight,
    @DrawableRes val vipIcon: Int = R.drawable.community_ic_vip
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(titleTextColor)
        parcel.writeInt(vipIcon)
    }

    companion object CREATOR : Parcelable.Creator<VideoPostCardStyle> {
        /**
         * vipIcon is read last, matching its place as the third write.
         */
        override fun createFromParcel(parcel: Parcel): VideoPostCardStyle = VideoPostCardStyle(
            backgroundColor = parcel.readInt(),
            titleTextColor = parcel.readInt(),
            vipIcon = parcel.readInt()
        )

        override fun newArray(size: Int): Array<VideoPostCardStyle?> = arrayOfNulls(size)
    }
}
