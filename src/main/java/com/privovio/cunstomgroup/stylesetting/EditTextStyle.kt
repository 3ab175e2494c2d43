/*
 * Holds three color resource ids for a titled input field and parcels them as three ints, in the
 * order hint, title, input.
 */
package com.privovio.cunstomgroup.stylesetting

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R

/**
 * 輸入框樣式
 * @property hintTextColor 提示文字色
 * @property titleTextColor 輸入框標題色
 * @property inputTextColor 輸入文字色
 */
class EditTextStyle(
    @ColorRes val hintTextColor: Int = R.color.custom_group_hint,
    @ColorRes val titleTextColor: Int = R.color.custom_group_text_secondary,
    @ColorRes val inputTextColor: Int = R.color.custom_group_text_primary
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the values back by position with no tags, so reordering these writes
     * or the constructor parameters would swap the colors without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hintTextColor)
        parcel.writeInt(titleTextColor)
        parcel.writeInt(inputTextColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditTextStyle> {
            override fun createFromParcel(parcel: Parcel): EditTextStyle {
                // Reads exactly three ints, which lets outer styles read this one inline and then
                // continue at their next field.
                return EditTextStyle(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<EditTextStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
