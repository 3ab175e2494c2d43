package com.privovio.community.style.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R

/**
 * 骨架屏顯示樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class SkeletonStyle(
    val itemCount: Int = 10,
    @ColorRes val shimmerColor: Int = R.color.community_forum_post_divider_color,
    val shimmerAngle: Int = 20,
    val shimmerDuration: Int = 1000
) : Parcelable {

    /** 骨架屏列數, 即 [itemCount] */
    val skeletonCount: Int
        get() = itemCount

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemCount)
        parcel.writeInt(shimmerColor)
        parcel.writeInt(shimmerAngle)
        parcel.writeInt(shimmerDuration)
    }

    companion object CREATOR : Parcelable.Creator<SkeletonStyle> {
        override fun createFromParcel(parcel: Parcel): SkeletonStyle = SkeletonStyle(
            itemCount = parcel.readInt(),
            shimmerColor = parcel.readInt(),
            shimmerAngle = parcel.readInt(),
            shimmerDuration = parcel.readInt()
        )

        override fun newArray(size: Int): Array<SkeletonStyle?> = arrayOfNulls(size)
    }
}
