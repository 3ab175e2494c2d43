/*
 * Defines a closed set of market group types as singleton objects that can be passed through
 * Android Parcels. Each object writes one int marker when parceled. Its CREATOR reads that int
 * back and returns the same singleton, or null if the int is 0.
 */
package com.privovio.cunstomgroup.model.setting

import android.os.Parcel
import android.os.Parcelable

/**
 * 群組型別
 */
sealed class GroupType(val name: String) : Parcelable {

    /**
     * 台股
     */
    object Tw : GroupType(name = "TW") {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The marker 1 only records presence. Any nonzero value read back restores the Tw
            // singleton itself, so nothing else needs to be stored.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Tw> = object : Parcelable.Creator<Tw> {
            override fun createFromParcel(parcel: Parcel): Tw? {
                return when (parcel.readInt()) {
                    // A 0 yields null. This object's writeToParcel never writes 0.
                    0 -> null
                    else -> Tw
                }
            }
            override fun newArray(size: Int): Array<Tw?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * 美股
     */
    object Us : GroupType(name = "US") {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Us uses the same marker as Tw, so the int alone cannot tell the two apart. The
            // reader must use the matching CREATOR.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Us> = object : Parcelable.Creator<Us> {
            override fun createFromParcel(parcel: Parcel): Us? {
                return when (parcel.readInt()) {
                    0 -> null
                    else -> Us
                }
            }
            override fun newArray(size: Int): Array<Us?> {
                return arrayOfNulls(size)
            }
        }
    }

}
