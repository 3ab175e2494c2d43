/*
 * Carries a list of integer tag ids through an Android Parcel by writing the list size and then
 * each id, and CREATOR reads them back in that same order.
 */
package com.privovio.community.page.video

import android.os.Parcel
import android.os.Parcelable

data class VideoTags(
    /** (Required) - List of tag id */
    val tagList: List<Int>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tagList.size)
        tagList.forEach {
            parcel.writeInt(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoTags> {
            override fun createFromParcel(parcel: Parcel): VideoTags {
                val tagList = mutableListOf<Int>()
                // The stored size is counted down to zero, so a size of 3 reads exactly three ints
                // in their written order.
                var size = parcel.readInt()
                while (size != 0) {
                    tagList.add(parcel.readInt())
                    --size
                }
                return VideoTags(tagList)
            }

            override fun newArray(size: Int): Array<VideoTags?> {
                return arrayOfNulls(size)
            }
        }
    }
}
