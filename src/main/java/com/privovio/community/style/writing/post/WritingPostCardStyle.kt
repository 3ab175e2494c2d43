/*
 * Holds the look of an article card as eight resource ids, seven colors and one drawable, sent
 * through a Parcel as eight ints. Four of the colors share one default. A mix-up in the write or
 * read order among the create-time and view-count fields therefore shows nothing while defaults
 * are in use, and only appears once those fields are set to different values.
 */
package com.privovio.community.style.writing.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R

/**
 * 文章卡片樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class WritingPostCardStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @DrawableRes val vipIcon: Int = R.drawable.community_ic_vip,
    @ColorRes val titleTextColor: Int = R.color.community_wordlight,
    @ColorRes val createTimeInfoTextColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
    @ColorRes val createTimeTextColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
    @ColorRes val viewCountInfoTextColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
    @ColorRes val viewCountTextColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
    @ColorRes val sourceUrlTextColor: Int = R.color.community_theme
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // The only drawable id sits second, between two color ids. Because every value is an int,
        // moving it in only one of the two methods would silently hand a drawable id to a color
        // field.
        parcel.writeInt(vipIcon)
        parcel.writeInt(titleTextColor)
        // Creation time and view count each have a label color and a value color; the label color
        // comes first in both the write and the read.
        parcel.writeInt(createTimeInfoTextColor)
        parcel.writeInt(createTimeTextColor)
        parcel.writeInt(viewCountInfoTextColor)
        parcel.writeInt(viewCountTextColor)
        parcel.writeInt(sourceUrlTextColor)
    }

    companion object CREATOR : Parcelable.Creator<WritingPostCardStyle> {
        /**
         * Eight reads in exactly the order of the eight writes.
         */
        override fun createFromParcel(parcel: Parcel): WritingPostCardStyle = WritingPostCardStyle(
            backgroundColor = parcel.readInt(),
            vipIcon = parcel.readInt(),
            titleTextColor = parcel.readInt(),
            createTimeInfoTextColor = parcel.readInt(),
            createTimeTextColor = parcel.readInt(),
            viewCountInfoTextColor = parcel.readInt(),
            viewCountTextColor = parcel.readInt(),
            sourceUrlTextColor = parcel.readInt()
        )

        override fun newArray(size: Int): Array<WritingPostCardStyle?> = arrayOfNulls(size)
    }
}
