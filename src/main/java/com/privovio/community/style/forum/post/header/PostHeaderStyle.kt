/*
 * Holds three color ids for a post's author row (author name, post time and menu tint) and writes
 * them to a Parcel as three ints, which CREATOR reads back in the same order. Post time and menu
 * tint share one default resource but are separate fields, so setting one leaves the other
 * unchanged.
 */
package com.privovio.community.style.forum.post.header

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R

/**
 * 貼文作者區塊樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class PostHeaderStyle(
    @ColorRes val authorColor: Int = R.color.community_wordlight,
    @ColorRes val postTimeColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
    @ColorRes val menuTintColor: Int = R.color.community_forum_post_header_post_write_hint_textColor
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(authorColor)
        parcel.writeInt(postTimeColor)
        parcel.writeInt(menuTintColor)
    }

    companion object CREATOR : Parcelable.Creator<PostHeaderStyle> {
        /**
         * Three reads match the three writes. This style sits inside ForumPostCardStyle's parcel,
         * so a mismatch here also misreads the content and footer styles that follow it.
         */
        override fun createFromParcel(parcel: Parcel): PostHeaderStyle = PostHeaderStyle(
            authorColor = parcel.readInt(),
            postTimeColor = parcel.readInt(),
            menuTintColor = parcel.readInt()
        )

        override fun newArray(size: Int): Array<PostHeaderStyle?> = arrayOfNulls(size)
    }
}
