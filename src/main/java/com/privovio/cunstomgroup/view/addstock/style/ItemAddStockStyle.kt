/*
 * Holds the resource ids that decorate one row of the add-stock group list. By default the
 * background is transparent, and the check icons and name color come from this module's resources.
 * It parcels as four ints, so AddDialogViewStyle can carry it.
 */
package com.privovio.cunstomgroup.view.addstock.style

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.privovio.cunstomgroup.R

class ItemAddStockStyle(
    @ColorRes val backgroundColor: Int = android.R.color.transparent,
    @DrawableRes val unChooseIcon: Int = R.drawable.custom_group_ic_uncheck,
    @DrawableRes val choosingIcon: Int = R.drawable.custom_group_ic_checking,
    @ColorRes val groupNameTextColor: Int = R.color.custom_group_item_add_stock_choose_name_color
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the contract with createFromParcel: background, unchecked icon, checking
     * icon, name color.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(unChooseIcon)
        parcel.writeInt(choosingIcon)
        parcel.writeInt(groupNameTextColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemAddStockStyle> {
            override fun createFromParcel(parcel: Parcel): ItemAddStockStyle {
                // Arguments are read by position in the write order above, so swapping two writes
                // would silently swap, say, the two icons.
                return ItemAddStockStyle(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ItemAddStockStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
