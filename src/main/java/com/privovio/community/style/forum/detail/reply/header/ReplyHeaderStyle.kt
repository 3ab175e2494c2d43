package com.privovio.community.style.forum.detail.reply.header

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R

/**
 * 回覆作者區塊樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class ReplyHeaderStyle(
    @ColorRes val authorColor: Int = R.color.community_wordlight,
    @ColorRes val postTimeColor: Int = R.color.community_forum_post_header_post_write_hint_textColor
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(authorColor)
        parcel.writeInt(postTimeColor)
    }

    companion object CREATOR : Parcelable.Creator<ReplyHeaderStyle> {
        override fun createFromParcel(parcel: Parcel): ReplyHeaderStyle = ReplyHeaderStyle(
            authorColor = parcel.readInt(),
            postTimeColor = parcel.readInt()
        )

        override fun newArray(size: Int): Array<ReplyHeaderStyle?> = arrayOfNulls(size)
    }
}
