/*
 * Holds the search box's background, hint and input colors, plus a clear-icon drawable id, and
 * parcels them as four ints in that order. The companion's appendStyleToView resolves the three
 * colors against the EditText's own context and applies them directly to that view.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.privovio.cunstomgroup.R

/**
 * 搜尋輸入框樣式
 * @property backgroundColor 輸入框底色
 * @property hintTextColor 提示文字色
 * @property inputTextColor 輸入文字色
 * @property inputClearIcon 清除輸入的圖示
 */
class SearchEditTextStyle(
    @ColorRes val backgroundColor: Int = R.color.custom_group_title_background,
    @ColorRes val hintTextColor: Int = R.color.custom_group_hint,
    @ColorRes val inputTextColor: Int = R.color.custom_group_text_primary,
    @DrawableRes val inputClearIcon: Int = R.drawable.custom_group_ic_input_clear
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(hintTextColor)
        parcel.writeInt(inputTextColor)
        parcel.writeInt(inputClearIcon)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchEditTextStyle> {
            override fun createFromParcel(parcel: Parcel): SearchEditTextStyle {
                // Reads four ints in write order. SearchViewStyle relies on this count when it
                // reads its next field right after this one.
                return SearchEditTextStyle(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<SearchEditTextStyle?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 套用底色、提示文字色與輸入文字色；底色以 tint 著在輸入框原本的背景上
         */
        fun appendStyleToView(editText: EditText, style: SearchEditTextStyle) {
            val context = editText.context
            // ColorStateList.valueOf gives one color for every state, so the background tint stays
            // the same when the box is focused or pressed.
            editText.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, style.backgroundColor))
            editText.setHintTextColor(ContextCompat.getColor(context, style.hintTextColor))
            // The int overload sets one color for all states, replacing any color state list the
            // layout gave the text.
            editText.setTextColor(ContextCompat.getColor(context, style.inputTextColor))
        }
    }
}
