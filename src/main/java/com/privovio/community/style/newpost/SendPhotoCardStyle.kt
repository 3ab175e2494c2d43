package com.privovio.community.style.newpost

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R

/**
 * 待送出圖片卡片樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class SendPhotoCardStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @DrawableRes val cancelIcon: Int = R.drawable.community_ic_close
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(cancelIcon)
    }

    companion object CREATOR : Parcelable.Creator<SendPhotoCardStyle> {
        override fun createFromParcel(parcel: Parcel): SendPhotoCardStyle = SendPhotoCardStyle(
            backgroundColor = parcel.readInt(),
            cancelIcon = parcel.readInt()
        )

        override fun newArray(size: Int): Array<SendPhotoCardStyle?> = arrayOfNulls(size)
    }
}
