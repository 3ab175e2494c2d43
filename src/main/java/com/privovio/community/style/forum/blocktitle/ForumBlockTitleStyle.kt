/*
 * Holds three Android resource ids that style a forum block title: title text colour, background
 * colour and fold-arrow drawable. It flattens them into a Parcel as three plain ints.
 * writeToParcel and CREATOR.createFromParcel depend on the same field order.
 */
package com.privovio.community.style.forum.blocktitle

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.R

data class ForumBlockTitleStyle(
    val titleTextColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
    val backgroundColor: Int = R.color.community_forum_post_divider_color,
    val foldArrow: Int = R.drawable.ic_baseline_keyboard_arrow_down_24,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleTextColor)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(foldArrow)
    }

    companion object CREATOR : Parcelable.Creator<ForumBlockTitleStyle> {
        /**
         * Reads back in write order, so swapping any two lines here or above silently exchanges
         * the ids.
         */
        override fun createFromParcel(parcel: Parcel): ForumBlockTitleStyle {
            return ForumBlockTitleStyle(
                titleTextColor = parcel.readInt(),
                backgroundColor = parcel.readInt(),
                foldArrow = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ForumBlockTitleStyle?> {
            return arrayOfNulls(size)
        }
    }
}
