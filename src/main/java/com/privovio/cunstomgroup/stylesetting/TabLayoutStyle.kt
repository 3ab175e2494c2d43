/*
 * Holds four color resource ids for a tab strip (unselected text, selected text, indicator,
 * ripple) and parcels them as four ints in that order.
 */
package com.privovio.cunstomgroup.stylesetting

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R

/**
 * TabLayout 樣式
 * @property unselectedTabTextColor 未選取分頁文字色
 * @property selectedTabTexColor 選取分頁文字色
 * @property tabIndicatorColor 指示線顏色
 * @property tabRippleColor 點擊水波紋顏色
 */
class TabLayoutStyle(
    @ColorRes val unselectedTabTextColor: Int = R.color.custom_group_text_secondary,
    @ColorRes val selectedTabTexColor: Int = R.color.custom_group_accent,
    @ColorRes val tabIndicatorColor: Int = R.color.custom_group_accent,
    @ColorRes val tabRippleColor: Int = R.color.custom_group_ripple
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All four values are plain Ints of the same kind, so a reordering here that is not mirrored
     * in createFromParcel goes undetected and only shows up as wrong colors.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(unselectedTabTextColor)
        parcel.writeInt(selectedTabTexColor)
        parcel.writeInt(tabIndicatorColor)
        parcel.writeInt(tabRippleColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabLayoutStyle> {
            override fun createFromParcel(parcel: Parcel): TabLayoutStyle {
                // Consumes exactly four ints, and EditCustomGroupViewStyle relies on that count
                // when it reads two of these back to back.
                return TabLayoutStyle(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<TabLayoutStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
