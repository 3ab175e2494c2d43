package com.privovio.cunstomgroup.stylesetting.transferdialog

import android.os.Parcel
import android.os.Parcelable

/**
 * 轉移股票 Dialog 的樣式
 * @property transferCellStyle 每列 (群組) 的樣式
 */
class TransferDialogViewStyle(
    val transferCellStyle: TransferCellStyle = TransferCellStyle()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the nested style, inline, so this parcel's layout is TransferCellStyle's.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        transferCellStyle.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransferDialogViewStyle> {
            override fun createFromParcel(parcel: Parcel): TransferDialogViewStyle {
                return TransferDialogViewStyle(TransferCellStyle.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<TransferDialogViewStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
