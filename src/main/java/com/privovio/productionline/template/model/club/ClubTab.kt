/*
 * Lists the three club tabs, each with a string tag that the pages and the forum logger compare
 * against. fromTag maps a tag back to its constant, returning null when none matches.
 */
package com.privovio.productionline.template.model.club

import android.os.Parcel
import android.os.Parcelable

enum class ClubTab(val tag: String): Parcelable {
    CHAT_ROOM("chart_room_tag"),
    AUTHOR_PAGE("author_zone_tag"),
    COMMUNITY_FORUM("vip_club_tag");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcels by constant name, so the Creator's valueOf throws if the name read back is
        // unknown.
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<ClubTab> {
        override fun createFromParcel(parcel: Parcel): ClubTab {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ClubTab?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        fun fromTag(tag: String) : ClubTab? {
            return values().firstOrNull {
                tag == it.tag
            }
        }

        @JvmField
        val CREATOR = Creator()
    }
}
