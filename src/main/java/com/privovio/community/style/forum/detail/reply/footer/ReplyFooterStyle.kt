package com.privovio.community.style.forum.detail.reply.footer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R

/**
 * 回覆互動區塊樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class ReplyFooterStyle(
    @ColorRes val thumbsUpTextColor: Int = R.color.community_wordlight,
    @ColorRes val thumbsUpIconTint: Int = R.color.community_theme
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(thumbsUpTextColor)
        parcel.writeInt(thumbsUpIconTint)
    }

    companion object CREATOR : Parcelable.Creator<ReplyFooterStyle> {
        override fun createFromParcel(parcel: Parcel): ReplyFooterStyle = ReplyFooterStyle(
            thumbsUpTextColor = parcel.readInt(),
            thumbsUpIconTint = parcel.readInt()
        )

        override fun newArray(size: Int): Array<ReplyFooterStyle?> = arrayOfNulls(size)
    }
}
