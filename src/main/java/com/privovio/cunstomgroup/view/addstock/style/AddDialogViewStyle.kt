/*
 * Parcelable wrapper that carries one ItemAddStockStyle through a Parcel, handing both writing and
 * reading to that style's own parcel code.
 */
package com.privovio.cunstomgroup.view.addstock.style

import android.os.Parcel
import android.os.Parcelable

class AddDialogViewStyle(
    val itemAddStockStyle: ItemAddStockStyle = ItemAddStockStyle()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested style's ints go straight into this parcel with no header, so createFromParcel
        // must read them back from the same position.
        itemAddStockStyle.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddDialogViewStyle> {
            override fun createFromParcel(parcel: Parcel): AddDialogViewStyle {
                // Reads exactly what writeToParcel wrote, so any field added here must be written
                // and read in matching order.
                return AddDialogViewStyle(ItemAddStockStyle.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<AddDialogViewStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
