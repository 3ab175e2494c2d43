/*
 * A recommended forum, with id, name and image, passed between Android components as a Parcelable.
 */
package com.privovio.community.variable.forum.promotion

import android.os.Parcel
import android.os.Parcelable

/**
 * 推薦社團
 *
 * @property id 社團 id
 * @property name 社團名稱
 * @property imageUrl 社團圖片
 */
data class ForumPromotion(
    val id: Long,
    val name: String,
    val imageUrl: String?
) : Parcelable {

    /**
     * The read order id, name, imageUrl matches writeToParcel. A null name reads back as an empty
     * string.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString().orEmpty(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ForumPromotion> {
        override fun createFromParcel(parcel: Parcel): ForumPromotion = ForumPromotion(parcel)

        override fun newArray(size: Int): Array<ForumPromotion?> = arrayOfNulls(size)
    }
}
