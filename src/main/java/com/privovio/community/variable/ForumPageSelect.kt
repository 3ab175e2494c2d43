/*
 * Carries three first-page display flags and lets Android pass them through a Parcel.
 */
package com.privovio.community.variable

import android.os.Parcel
import android.os.Parcelable

data class ForumPageSelect(
    val isShowAnnouncement: Boolean = false,
    val isShowPromotions:Boolean = false,
    val isShowPostAnnouncement:Boolean = true
):Parcelable {
    /**
     * Each Boolean is written as an int, 1 or 0, in field order, and createFromParcel must read
     * them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isShowAnnouncement) 1 else 0)
        parcel.writeInt(if (isShowPromotions) 1 else 0)
        parcel.writeInt(if (isShowPostAnnouncement) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android can find it through the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<ForumPageSelect> {
        /**
         * Any nonzero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel): ForumPageSelect {
            return ForumPageSelect(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ForumPageSelect?> {
            return arrayOfNulls(size)
        }
    }
}
