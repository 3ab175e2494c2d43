package com.privovio.community.style.ranking

import android.os.Parcel
import android.os.Parcelable

/**
 * 是否顯示版主/管理員身份標籤. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class ShowUserRanking(
    val isShowOwner: Boolean = true,
    val isShowSupervisor: Boolean = true
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isShowOwner) 1 else 0)
        parcel.writeInt(if (isShowSupervisor) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ShowUserRanking> {
        override fun createFromParcel(parcel: Parcel): ShowUserRanking = ShowUserRanking(
            isShowOwner = parcel.readInt() != 0,
            isShowSupervisor = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ShowUserRanking?> = arrayOfNulls(size)
    }
}
