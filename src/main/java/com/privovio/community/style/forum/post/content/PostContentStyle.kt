package com.privovio.community.style.forum.post.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R

/**
 * 貼文內容樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class PostContentStyle(
    @ColorRes val contentTextColor: Int = R.color.community_wordlight,
    @ColorRes val readMoreTextColor: Int = R.color.community_theme
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contentTextColor)
        parcel.writeInt(readMoreTextColor)
    }

    companion object CREATOR : Parcelable.Creator<PostContentStyle> {
        override fun createFromParcel(parcel: Parcel): PostContentStyle = PostContentStyle(
            contentTextColor = parcel.readInt(),
            readMoreTextColor = parcel.readInt()
        )

        override fun newArray(size: Int): Array<PostContentStyle?> = arrayOfNulls(size)
    }
}
