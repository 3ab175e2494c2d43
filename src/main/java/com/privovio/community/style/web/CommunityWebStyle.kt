/*
 * Describes a web page screen (background color, a title string id, the title color and the back
 * icon), passed through a Parcel as four ints in that order. CommunityVideoStyle embeds it as its
 * detail style and writes it last, so an added field here only has to be matched in this class's
 * own reads.
 */
package com.privovio.community.style.web

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.community.R

/**
 * 網頁頁面樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class CommunityWebStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @StringRes val title: Int = R.string.community_page_name,
    @ColorRes val titleTextColor: Int = R.color.community_wordlight,
    @DrawableRes val backIcon: Int = R.drawable.community_ic_back
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // This is a string resource id, not a color, so it must be resolved with getString rather
        // than as a color, even though it travels as a plain int.
        parcel.writeInt(title)
        parcel.writeInt(titleTextColor)
        parcel.writeInt(backIcon)
    }

    companion object CREATOR : Parcelable.Creator<CommunityWebStyle> {
        override fun createFromParcel(parcel: Parcel): CommunityWebStyle = CommunityWebStyle(
            backgroundColor = parcel.readInt(),
            title = parcel.readInt(),
            titleTextColor = parcel.readInt(),
            backIcon = parcel.readInt()
        )

        override fun newArray(size: Int): Array<CommunityWebStyle?> = arrayOfNulls(size)
    }
}
