/*
 * Defines free and VIP user levels and makes them Parcelable by writing the constant's name and
 * reading it back.
 */
package com.example.forum.model.enumtype

import android.os.Parcel
import android.os.Parcelable

enum class UserAuthority : Parcelable {
    FREE,
    VIP;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    class Creator : Parcelable.Creator<UserAuthority> {
        override fun createFromParcel(parcel: Parcel): UserAuthority {
            // valueOf throws if the parcel holds a name that matches no constant.
            return valueOf(parcel.readString().toString())
        }

        override fun newArray(size: Int): Array<UserAuthority?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
