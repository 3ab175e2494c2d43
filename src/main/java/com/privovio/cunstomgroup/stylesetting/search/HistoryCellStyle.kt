/*
 * Holds five color resource ids for one recent search row and parcels them as five ints in
 * constructor order. Its fields, defaults and parcel layout match SearchResultCellStyle one for
 * one, but the two are separate types, each read back through its own CREATOR.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R

/**
 * 最近搜尋每列的樣式
 * @property backgroundColor 背景色
 * @property stockNameTextColor 股票名稱色
 * @property stockKeyTextColor 股票代號色
 * @property addStockIconColor 加入自選股圖示色
 * @property divideLineColor 分隔線色
 */
class HistoryCellStyle(
    @ColorRes val backgroundColor: Int = R.color.custom_group_background,
    @ColorRes val stockNameTextColor: Int = R.color.custom_group_text_primary,
    @ColorRes val stockKeyTextColor: Int = R.color.custom_group_text_secondary,
    @ColorRes val addStockIconColor: Int = R.color.custom_group_accent,
    @ColorRes val divideLineColor: Int = R.color.custom_group_divider
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * SearchViewStyle writes this block inline, right after the four history-section colors, and
     * reads it back with HistoryCellStyle.CREATOR. The five writes here must therefore stay in
     * step with the five reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(stockNameTextColor)
        parcel.writeInt(stockKeyTextColor)
        parcel.writeInt(addStockIconColor)
        parcel.writeInt(divideLineColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryCellStyle> {
            override fun createFromParcel(parcel: Parcel): HistoryCellStyle {
                return HistoryCellStyle(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HistoryCellStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
