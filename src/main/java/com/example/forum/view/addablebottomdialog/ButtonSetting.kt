/*
 * Pairs a button label with the intent it reports, written as a hand-made Parcelable so that a
 * list of these can be stored in fragment arguments.
 */
package com.example.forum.view.addablebottomdialog

import android.os.Parcel
import android.os.Parcelable

data class ButtonSetting(val buttonText: String, val buttonType: ClickBottomSheetButtonIntent) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonText)
        dest.writeParcelable(buttonType, flags)
    }

    class Creator : Parcelable.Creator<ButtonSetting> {
        /**
         * Reads the fields in the same order writeToParcel writes them; a null string or intent
         * throws here through !!.
         */
        override fun createFromParcel(source: Parcel): ButtonSetting = ButtonSetting(
            source.readString()!!,
            source.readParcelable<ClickBottomSheetButtonIntent>(ButtonSetting::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<ButtonSetting?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonSetting> = Creator()
    }
}
