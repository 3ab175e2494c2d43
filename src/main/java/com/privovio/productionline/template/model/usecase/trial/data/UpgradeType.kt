/*
 * Describes how an upgrade is bought, either in the app or through a web page. Each case
 * implements Parcelable by hand so that it can be put into a Bundle or Intent.
 */
package com.privovio.productionline.template.model.usecase.trial.data

import android.os.Parcel
import android.os.Parcelable

sealed class UpgradeType :Parcelable {

    object PurchaseInApp : UpgradeType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a non-zero marker; the creator returns the singleton only when it reads a
            // non-zero int and returns null otherwise.
            parcel.writeInt(1)
        }

        /**
         * JvmField exposes CREATOR as a static field on the class, which is where Android's
         * Parcelable lookup expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseInApp> = object : Parcelable.Creator<PurchaseInApp> {
            override fun createFromParcel(parcel: Parcel): PurchaseInApp? {
                return if (parcel.readInt() != 0) PurchaseInApp else null
            }

            override fun newArray(size: Int): Array<PurchaseInApp?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PurchaseInWeb(
        val webUrl: String,
        val title: String
    ) : UpgradeType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The fields are written as webUrl and then title, and createFromParcel must read them
            // in the same order; a null string read back throws at the !! operator.
            parcel.writeString(webUrl)
            parcel.writeString(title)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PurchaseInWeb> =
                object : Parcelable.Creator<PurchaseInWeb> {
                    override fun createFromParcel(parcel: Parcel): PurchaseInWeb {
                        return PurchaseInWeb(
                            webUrl = parcel.readString()!!,
                            title = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<PurchaseInWeb?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
