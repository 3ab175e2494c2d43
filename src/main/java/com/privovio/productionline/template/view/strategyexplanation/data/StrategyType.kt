/*
 * Defines two strategy sides, each with a display label. Each is made Parcelable by writing the
 * constant's name and reading it back through valueOf.
 */
package com.privovio.productionline.template.view.strategyexplanation.data

import android.os.Parcel
import android.os.Parcelable

enum class StrategyType(val text: String) : Parcelable {
    Long("多方策略"),
    Short("空方策略");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<StrategyType> {
        override fun createFromParcel(parcel: Parcel): StrategyType {
            // A missing or unmatched name throws here, so the parcel must have been written by
            // writeToParcel.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StrategyType?> {
            return arrayOfNulls(size)
        }
    }
}
