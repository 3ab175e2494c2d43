/*
 * Holds the look of one hot stock chip: two color resource ids, plus one drawable id for the top
 * three ranks, parcelled as three ints in that order.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.cunstomgroup.R

/**
 * 熱門股標籤的樣式
 * @property backgroundColor 標籤底色
 * @property textColor 股票名稱色
 * @property topThreeIcon 前三名的圖示
 */
class PopularStockCellStyle(
    @ColorRes val backgroundColor: Int = R.color.custom_group_title_background,
    @ColorRes val textColor: Int = R.color.custom_group_text_primary,
    @DrawableRes val topThreeIcon: Int = R.drawable.custom_group_ic_top_three
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The drawable id is written with writeInt like the colors. SearchViewStyle expects this block
     * to take exactly three ints, between its hot search colors and its history colors.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(textColor)
        parcel.writeInt(topThreeIcon)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopularStockCellStyle> {
            override fun createFromParcel(parcel: Parcel): PopularStockCellStyle {
                return PopularStockCellStyle(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<PopularStockCellStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
