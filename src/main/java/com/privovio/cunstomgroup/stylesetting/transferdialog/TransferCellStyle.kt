/*
 * Holds the look of one group row in the transfer-stock dialog: checked and unchecked drawable
 * ids, then the selected and unselected name colors, parcelled as four ints in that order.
 * TransferDialogViewStyle writes only this block, so its parcel layout is exactly these four ints.
 */
package com.privovio.cunstomgroup.stylesetting.transferdialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.cunstomgroup.R

/**
 * 轉移股票 Dialog 每列 (群組) 的樣式
 * @property checkResId 選取的圖示
 * @property unCheckResId 未選取的圖示
 * @property textCheckSelectTextColor 選取的群組名稱色
 * @property textUnCheckSelectTextColor 未選取的群組名稱色
 */
class TransferCellStyle(
    @DrawableRes val checkResId: Int = R.drawable.custom_group_ic_checked,
    @DrawableRes val unCheckResId: Int = R.drawable.custom_group_ic_uncheck,
    @ColorRes val textCheckSelectTextColor: Int = R.color.custom_group_accent,
    @ColorRes val textUnCheckSelectTextColor: Int = R.color.custom_group_item_add_stock_choose_name_color
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Drawable ids come first and color ids second. createFromParcel passes its four reads to the
     * constructor in the same positions, so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(checkResId)
        parcel.writeInt(unCheckResId)
        parcel.writeInt(textCheckSelectTextColor)
        parcel.writeInt(textUnCheckSelectTextColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransferCellStyle> {
            override fun createFromParcel(parcel: Parcel): TransferCellStyle {
                return TransferCellStyle(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<TransferCellStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
