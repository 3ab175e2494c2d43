/*
 * Describes one row of the stock editing list with six color resource ids and parcels them as six
 * ints in constructor order. EditCustomGroupViewStyle writes and reads this block last, inline,
 * right after the group cell style.
 */
package com.privovio.cunstomgroup.stylesetting.edit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R

/**
 * 編輯股票清單每列的樣式
 * @property backgroundColor 背景色
 * @property stockNameTextColor 股票名稱色
 * @property stockKeyTextColor 股票代號色
 * @property iconColor 移動 / 轉移 / 刪除圖示色
 * @property dragBackgroundColor 拖曳中的背景色
 * @property divideLineColor 分隔線色
 */
class EditCustomGroupStockCellStyle(
    @ColorRes val backgroundColor: Int = R.color.custom_group_background,
    @ColorRes val stockNameTextColor: Int = R.color.custom_group_text_primary,
    @ColorRes val stockKeyTextColor: Int = R.color.custom_group_text_secondary,
    @ColorRes val iconColor: Int = R.color.custom_group_icon,
    @ColorRes val dragBackgroundColor: Int = R.color.custom_group_drag_background,
    @ColorRes val divideLineColor: Int = R.color.custom_group_divider
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The outer page style places this block at the very end of its parcel. Even so, the count and
     * order written here must still match createFromParcel exactly, or the colors come back
     * shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(stockNameTextColor)
        parcel.writeInt(stockKeyTextColor)
        parcel.writeInt(iconColor)
        parcel.writeInt(dragBackgroundColor)
        parcel.writeInt(divideLineColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditCustomGroupStockCellStyle> {
            override fun createFromParcel(parcel: Parcel): EditCustomGroupStockCellStyle {
                // Argument order mirrors writeToParcel: background, name, key, icon, drag
                // background, divider.
                return EditCustomGroupStockCellStyle(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<EditCustomGroupStockCellStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
