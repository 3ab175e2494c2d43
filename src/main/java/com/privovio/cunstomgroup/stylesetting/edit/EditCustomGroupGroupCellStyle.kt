/*
 * Describes one row of the group editing list. It holds five color ids for the row itself, plus a
 * nested EditTextStyle for renaming and a nested ButtonStyleSetting for the confirm button. It
 * flattens into a Parcel as 14 ints: the five row colors, followed by the nested styles' own 3 and
 * 6 ints. EditCustomGroupViewStyle embeds it in its own parcel the same way.
 */
package com.privovio.cunstomgroup.stylesetting.edit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.EditTextStyle

/**
 * 編輯群組每列的樣式
 * @property backgroundColor 背景色
 * @property groupNameTextColor 群組名稱色
 * @property iconColor 移動 / 更名 / 刪除圖示色
 * @property dragBackgroundColor 拖曳中的背景色
 * @property divideLineColor 分隔線色
 * @property editTextStyle 輸入群組名稱的樣式
 * @property completeButtonStyle 輸入完成按鈕樣式
 */
class EditCustomGroupGroupCellStyle(
    @ColorRes val backgroundColor: Int = R.color.custom_group_background,
    @ColorRes val groupNameTextColor: Int = R.color.custom_group_text_primary,
    @ColorRes val iconColor: Int = R.color.custom_group_icon,
    @ColorRes val dragBackgroundColor: Int = R.color.custom_group_drag_background,
    @ColorRes val divideLineColor: Int = R.color.custom_group_divider,
    val editTextStyle: EditTextStyle = EditTextStyle(),
    val completeButtonStyle: ButtonStyleSetting = ButtonStyleSetting()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nested styles are written inline, so they are read back through their own CREATORs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(groupNameTextColor)
        parcel.writeInt(iconColor)
        parcel.writeInt(dragBackgroundColor)
        parcel.writeInt(divideLineColor)
        // Flags are not forwarded. The nested styles ignore flags and write only ints, so passing
        // 0 does not change what lands in the parcel.
        editTextStyle.writeToParcel(parcel, 0)
        completeButtonStyle.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditCustomGroupGroupCellStyle> {
            override fun createFromParcel(parcel: Parcel): EditCustomGroupGroupCellStyle {
                // Worked layout: ints 1 to 5 are the row colors, 6 to 8 go to EditTextStyle and 9
                // to 14 go to ButtonStyleSetting, matching the write order.
                return EditCustomGroupGroupCellStyle(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    EditTextStyle.CREATOR.createFromParcel(parcel),
                    ButtonStyleSetting.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<EditCustomGroupGroupCellStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
