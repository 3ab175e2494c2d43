/*
 * Describes the post-writing entry at the top of the feed: its background color, its hint text
 * color and its photo icon drawable, carried through a Parcel as three ints. ForumPromotionStyle
 * writes it inline right after its own background id.
 */
package com.privovio.community.style.forum.promotion

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R

/**
 * 頁首發文入口樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class ForumPostWriteStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @ColorRes val hintTextColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
    @DrawableRes val photoIcon: Int = R.drawable.community_ic_photo
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(hintTextColor)
        // The drawable id is written just like the color ids. The parcel does not record what kind
        // of resource each int is, so only the read order gives it meaning.
        parcel.writeInt(photoIcon)
    }

    companion object CREATOR : Parcelable.Creator<ForumPostWriteStyle> {
        override fun createFromParcel(parcel: Parcel): ForumPostWriteStyle = ForumPostWriteStyle(
            backgroundColor = parcel.readInt(),
            hintTextColor = parcel.readInt(),
            photoIcon = parcel.readInt()
        )

        override fun newArray(size: Int): Array<ForumPostWriteStyle?> = arrayOfNulls(size)
    }
}
