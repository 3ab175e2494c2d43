/*
 * Holds a stock's id and name and implements Parcelable by hand, writing and reading the two
 * strings in the same order.
 */
package com.privovio.discussblock.model.vo

import android.os.Parcel
import android.os.Parcelable

data class Stock(
        val id: String,
        val name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Stock> {
        override fun createFromParcel(parcel: Parcel): Stock {
            // Reads must follow the write order, id and then name. The !! throws if either string
            // comes back null.
            return Stock(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Stock?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Stock> = Creator()

        /**
         * NONE is built once, on first access, and the same instance is shared by every caller.
         */
        val NONE: Stock by lazy { Stock("", "") }
    }
}
