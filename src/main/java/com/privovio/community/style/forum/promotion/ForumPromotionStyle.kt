package com.privovio.community.style.forum.promotion

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R

/**
 * 動態牆頁首樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class ForumPromotionStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    val writeStyle: ForumPostWriteStyle = ForumPostWriteStyle()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        writeStyle.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ForumPromotionStyle> {
        override fun createFromParcel(parcel: Parcel): ForumPromotionStyle = ForumPromotionStyle(
            backgroundColor = parcel.readInt(),
            writeStyle = ForumPostWriteStyle.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ForumPromotionStyle?> = arrayOfNulls(size)
    }
}
