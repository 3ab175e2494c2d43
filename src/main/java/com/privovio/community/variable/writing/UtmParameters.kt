/*
 * Carries a single UTM term string across Android Parcel boundaries. The CREATOR companion
 * rebuilds an instance through the private Parcel constructor, which must read fields in the same
 * order that writeToParcel writes them.
 */
package com.privovio.community.variable.writing

import android.os.Parcel
import android.os.Parcelable

data class UtmParameters(
    val utmTerm: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UtmParameters> {
        override fun createFromParcel(parcel: Parcel): UtmParameters {
            return UtmParameters(parcel)
        }

        override fun newArray(size: Int): Array<UtmParameters?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! throws if the parcel yields a null string at this position.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(utmTerm)
    }

    override fun describeContents(): Int {
        return 0
    }
}
