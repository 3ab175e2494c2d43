package com.privovio.community.style.forum.detail.reply.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R

/**
 * 回覆內容樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class ReplyContentStyle(
    @ColorRes val contentTextColor: Int = R.color.community_wordlight
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contentTextColor)
    }

    companion object CREATOR : Parcelable.Creator<ReplyContentStyle> {
        override fun createFromParcel(parcel: Parcel): ReplyContentStyle = ReplyContentStyle(
            contentTextColor = parcel.readInt()
        )

        override fun newArray(size: Int): Array<ReplyContentStyle?> = arrayOfNulls(size)
    }
}
