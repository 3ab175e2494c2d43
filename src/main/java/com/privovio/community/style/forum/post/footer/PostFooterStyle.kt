/*
 * Holds the colors for a post's like and leave-message area plus whether the bookmark option is
 * shown, and sends all four through a Parcel as ints in declaration order.
 */
package com.privovio.community.style.forum.post.footer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R

/**
 * 貼文互動區塊樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class PostFooterStyle(
    @ColorRes val thumbsUpTextColor: Int = R.color.community_wordlight,
    @ColorRes val thumbsUpIconTint: Int = R.color.community_theme,
    @ColorRes val leaveMessageTextColor: Int = R.color.community_wordlight,
    val showBookmarkOption: Boolean = true
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(thumbsUpTextColor)
        parcel.writeInt(thumbsUpIconTint)
        parcel.writeInt(leaveMessageTextColor)
        // The flag is stored as an int so it sits in the same int stream as the colors: 1 for
        // true, 0 for false.
        parcel.writeInt(if (showBookmarkOption) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PostFooterStyle> {
        /**
         * The boolean is read last, and any nonzero int becomes true; for example, a parcel ending
         * in 0 gives showBookmarkOption false.
         */
        override fun createFromParcel(parcel: Parcel): PostFooterStyle = PostFooterStyle(
            thumbsUpTextColor = parcel.readInt(),
            thumbsUpIconTint = parcel.readInt(),
            leaveMessageTextColor = parcel.readInt(),
            showBookmarkOption = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PostFooterStyle?> = arrayOfNulls(size)
    }
}
