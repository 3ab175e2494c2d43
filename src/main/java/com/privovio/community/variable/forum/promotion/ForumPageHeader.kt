/*
 * Holds the top-of-page data for the forum list, which is recommended promotions plus an optional
 * announcement and profile image URL, and makes it parcelable and usable as ForumViewData. Because
 * promotions is non-null, it is written as a count followed by each item, with no presence flag.
 * The reader takes that count, reads exactly that many promotions, and then reads the two nullable
 * strings in the same order they were written.
 */
package com.privovio.community.variable.forum.promotion

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.variable.forum.post.ForumViewData

/**
 * 首頁社團列表內容-頂端資料
 *
 * @property promotions 推薦社團 [ForumPromotion]
 */
data class ForumPageHeader(
    val promotions: List<ForumPromotion> = emptyList(),
    val announcement: String? = null,
    val profileImageUrl: String? = null
): Parcelable, ForumViewData {
    /**
     * An empty list is written as 0 and read back as an empty ArrayList, never as null.
     */
    constructor(parcel: Parcel) : this(
        promotions = parcel.readInt().let { size ->
            ArrayList<ForumPromotion>(size).apply {
                for (i in 0 until size) {
                    add(ForumPromotion.CREATOR.createFromParcel(parcel))
                }
            }
        },
        announcement = parcel.readString(),
        profileImageUrl = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(promotions.size)
        promotions.forEach {
            it.writeToParcel(parcel, 0)
        }
        // The two strings must stay after the promotions so the parcel constructor reads them in
        // the same order.
        parcel.writeString(announcement)
        parcel.writeString(profileImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForumPageHeader> {
        override fun createFromParcel(parcel: Parcel): ForumPageHeader {
            return ForumPageHeader(parcel)
        }

        override fun newArray(size: Int): Array<ForumPageHeader?> {
            return arrayOfNulls(size)
        }
    }
}
