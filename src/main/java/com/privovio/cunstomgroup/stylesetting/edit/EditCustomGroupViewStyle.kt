/*
 * Bundles the whole look of the custom group editing page: page colors, two tab strips, three
 * buttons, error texts and icons, and the nested group-row and stock-row styles. Every part
 * flattens into one Parcel as 52 ints with no type markers, written and read strictly in
 * constructor order through each nested type's own writeToParcel and CREATOR. Several nested parts
 * share a type, so position is the only thing that tells them apart, and writes and reads must
 * change together.
 */
package com.privovio.cunstomgroup.stylesetting.edit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.TabLayoutStyle

/**
 * 編輯自選股頁面的樣式
 * @property backgroundColor 頁面背景色
 * @property backButtonImageColor 返回鍵顏色
 * @property editToolbarTabLayoutStyle 上方 (編輯股票 / 編輯群組) 分頁樣式
 * @property editStockListTabLayoutStyle 股票清單的群組分頁樣式
 * @property addGroupButtonStyle 新增群組按鈕
 * @property addStockButtonStyle 新增股票按鈕
 * @property editStockListErrorButtonStyleSetting 讀取失敗時的重試按鈕
 * @property errorMessageTextColor 讀取失敗訊息色
 * @property networkErrorIcon 網路錯誤圖示
 * @property serverErrorIcon 伺服器錯誤圖示
 * @property addStockSuggestTextColor 群組沒有股票時的提示文字色
 * @property editGroupCellStyle 編輯群組每列樣式
 * @property editStockCellStyle 編輯股票每列樣式
 */
class EditCustomGroupViewStyle(
    @ColorRes val backgroundColor: Int = R.color.custom_group_background,
    @ColorRes val backButtonImageColor: Int = R.color.custom_group_text_primary,
    val editToolbarTabLayoutStyle: TabLayoutStyle = TabLayoutStyle(),
    val editStockListTabLayoutStyle: TabLayoutStyle = TabLayoutStyle(),
    val addGroupButtonStyle: ButtonStyleSetting = ButtonStyleSetting(),
    val addStockButtonStyle: ButtonStyleSetting = ButtonStyleSetting(),
    val editStockListErrorButtonStyleSetting: ButtonStyleSetting = ButtonStyleSetting(),
    @ColorRes val errorMessageTextColor: Int = R.color.custom_group_text_secondary,
    @DrawableRes val networkErrorIcon: Int = R.drawable.custom_group_ic_network_error,
    @DrawableRes val serverErrorIcon: Int = R.drawable.custom_group_ic_server_error,
    @ColorRes val addStockSuggestTextColor: Int = R.color.custom_group_text_secondary,
    val editGroupCellStyle: EditCustomGroupGroupCellStyle = EditCustomGroupGroupCellStyle(),
    val editStockCellStyle: EditCustomGroupStockCellStyle = EditCustomGroupStockCellStyle()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested styles are written inline in constructor order; createFromParcel reads them back the
     * same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(backButtonImageColor)
        // Both tab styles are TabLayoutStyle, so the toolbar tabs must come before the stock list
        // tabs on both sides, or the two simply trade looks.
        editToolbarTabLayoutStyle.writeToParcel(parcel, 0)
        editStockListTabLayoutStyle.writeToParcel(parcel, 0)
        // The three buttons are also the same type, and their order is add group, add stock, then
        // the error retry button.
        addGroupButtonStyle.writeToParcel(parcel, 0)
        addStockButtonStyle.writeToParcel(parcel, 0)
        editStockListErrorButtonStyleSetting.writeToParcel(parcel, 0)
        parcel.writeInt(errorMessageTextColor)
        // Drawable resource ids go in as ints, just like the color ids.
        parcel.writeInt(networkErrorIcon)
        parcel.writeInt(serverErrorIcon)
        parcel.writeInt(addStockSuggestTextColor)
        // The group cell style adds 14 ints and the stock cell style adds 6 more, which closes the
        // parcel.
        editGroupCellStyle.writeToParcel(parcel, 0)
        editStockCellStyle.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditCustomGroupViewStyle> {
            override fun createFromParcel(parcel: Parcel): EditCustomGroupViewStyle {
                // Worked offsets, counting ints from 0: 0–1 are the page colors, 2–5 and 6–9 the
                // tab styles, and 10–27 the three buttons at 6 each. 28–31 are the error color,
                // the two icons and the suggest color, 32–45 the group cell, and 46–51 the stock
                // cell.
                return EditCustomGroupViewStyle(
                    parcel.readInt(),
                    parcel.readInt(),
                    TabLayoutStyle.CREATOR.createFromParcel(parcel),
                    TabLayoutStyle.CREATOR.createFromParcel(parcel),
                    ButtonStyleSetting.CREATOR.createFromParcel(parcel),
                    ButtonStyleSetting.CREATOR.createFromParcel(parcel),
                    ButtonStyleSetting.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    EditCustomGroupGroupCellStyle.CREATOR.createFromParcel(parcel),
                    EditCustomGroupStockCellStyle.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<EditCustomGroupViewStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
