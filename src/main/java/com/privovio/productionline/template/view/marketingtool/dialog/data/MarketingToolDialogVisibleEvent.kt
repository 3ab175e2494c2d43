/*
 * Describes whether the marketing dialog should be shown. InVisible carries no data, while Visible
 * carries the texts and URLs that the dialog fragment displays. Both cases implement Parcelable by
 * hand, so a Visible can be placed in a fragment's argument Bundle.
 */
package com.privovio.productionline.template.view.marketingtool.dialog.data

import android.os.Parcel
import android.os.Parcelable

sealed class MarketingToolDialogVisibleEvent : Parcelable {
    object InVisible : MarketingToolDialogVisibleEvent() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This 1 acts as a marker. createFromParcel returns the singleton only for a nonzero
            // value and otherwise returns null.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InVisible?> = object : Parcelable.Creator<InVisible?> {
            override fun createFromParcel(parcel: Parcel): InVisible? {
                return if (parcel.readInt() != 0) InVisible else null
            }

            override fun newArray(size: Int): Array<InVisible?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Visible(
        val imageUrl: String,
        val webUrl: String,
        val buttonUpText: String,
        val buttonDownText: String,
        val text: String,
        val title: String,
        val urlTitle: String,
    ) : MarketingToolDialogVisibleEvent() {
        override fun describeContents(): Int = 0
        /**
         * The write order must match the read order in createFromParcel. Swapping any two lines
         * would put strings into the wrong properties.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageUrl)
            parcel.writeString(webUrl)
            parcel.writeString(buttonUpText)
            parcel.writeString(buttonDownText)
            parcel.writeString(text)
            parcel.writeString(title)
            parcel.writeString(urlTitle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Visible> =
                object : Parcelable.Creator<Visible> {
                    override fun createFromParcel(parcel: Parcel): Visible {
                        // The reads are positional, and !! throws if a null string was read.
                        return Visible(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                        )
                    }

                    override fun newArray(size: Int): Array<Visible?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
