/*
 * Holds six color resource ids for a button's pressed, disabled and default states, and moves them
 * across a Parcel as six ints in constructor order. The ids stay unresolved until setBackground or
 * setText look them up with ContextCompat.getColor against the target button's context, so the
 * final colors follow that context's resources. Both helpers list states as pressed, then not
 * enabled, then the empty set. Android picks the first entry whose states all match, so the empty
 * set must stay last as the catch-all.
 */
package com.privovio.cunstomgroup.stylesetting

import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.os.Parcel
import android.os.Parcelable
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.privovio.cunstomgroup.R

/**
 * 按鈕樣式：按下 (active)、一般 (normal)、不可按 (unable) 三種狀態的背景色與文字色
 */
class ButtonStyleSetting(
    @ColorRes val activeBackgroundColor: Int = R.color.custom_group_accent_dark,
    @ColorRes val normalBackgroundColor: Int = R.color.custom_group_accent,
    @ColorRes val unableBackgroundColor: Int = R.color.custom_group_disabled,
    @ColorRes val activeTextColor: Int = R.color.custom_group_white,
    @ColorRes val normalTextColor: Int = R.color.custom_group_white,
    @ColorRes val unableTextColor: Int = R.color.custom_group_text_secondary
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(activeBackgroundColor)
        parcel.writeInt(normalBackgroundColor)
        parcel.writeInt(unableBackgroundColor)
        parcel.writeInt(activeTextColor)
        parcel.writeInt(normalTextColor)
        parcel.writeInt(unableTextColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ButtonStyleSetting> {
            override fun createFromParcel(parcel: Parcel): ButtonStyleSetting {
                return ButtonStyleSetting(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ButtonStyleSetting?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 以三張形狀圖著上 [style] 的背景色，依按下 / 不可按 / 一般狀態切換
         */
        fun setBackground(
            target: Button,
            style: ButtonStyleSetting,
            @DrawableRes activeBackgroundResourceId: Int,
            @DrawableRes normalBackgroundResourceId: Int,
            @DrawableRes unAbleBackgroundResourceId: Int
        ) {
            val context = target.context
            // Each background gets its own mutated copy, so tinting it does not change other
            // drawables loaded from the same resource, which share state until mutate is called.
            fun tinted(@DrawableRes drawable: Int, @ColorRes color: Int) =
                ContextCompat.getDrawable(context, drawable)?.mutate()?.apply {
                    setTint(ContextCompat.getColor(context, color))
                }
            // Order matters here. A pressed button takes the active color even though it also
            // matches the default entry, while an enabled, unpressed button matches neither of the
            // first two and falls through to the normal color.
            target.background = StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    tinted(activeBackgroundResourceId, style.activeBackgroundColor)
                )
                addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    tinted(unAbleBackgroundResourceId, style.unableBackgroundColor)
                )
                addState(intArrayOf(), tinted(normalBackgroundResourceId, style.normalBackgroundColor))
            }
        }

        /**
         * 文字色依按下 / 不可按 / 一般狀態切換
         */
        fun setText(target: Button, style: ButtonStyleSetting) {
            val context = target.context
            // The arrays are parallel: the state set at index i uses the color at index i, so a
            // disabled, unpressed button gets unableTextColor from index 1.
            target.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf()
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, style.activeTextColor),
                        ContextCompat.getColor(context, style.unableTextColor),
                        ContextCompat.getColor(context, style.normalTextColor)
                    )
                )
            )
        }
    }
}
