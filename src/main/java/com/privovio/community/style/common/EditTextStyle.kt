/*
 * Carries the resource ids for an input box's background, stroke, hint text, hint colour and text
 * colour, each with a default, so that a style can travel in a Parcel. applyStyleToView resolves
 * those ids with the EditText's own context and gives the view a new rounded background.
 */
package com.privovio.community.style.common

import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.privovio.community.R

/**
 * 輸入框樣式. Fields are resource ids written to the parcel in declaration order, nested styles inline,
 * and read back in the same order.
 */
data class EditTextStyle(
    @ColorRes val background: Int = R.color.community_cardbg,
    @ColorRes val strokeColor: Int = R.color.community_forum_post_divider_color,
    @StringRes val hint: Int = R.string.community_reply_hint,
    @ColorRes val hintTextColor: Int = R.color.community_forum_post_header_post_write_hint_textColor,
    @ColorRes val textColor: Int = R.color.community_wordlight
) : Parcelable {

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * flags is not used. Nested callers pass 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(background)
        parcel.writeInt(strokeColor)
        parcel.writeInt(hint)
        parcel.writeInt(hintTextColor)
        parcel.writeInt(textColor)
    }

    /**
     * The companion is named CREATOR, which is the field Android looks up to rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<EditTextStyle> {
        override fun createFromParcel(parcel: Parcel): EditTextStyle = EditTextStyle(
            background = parcel.readInt(),
            strokeColor = parcel.readInt(),
            hint = parcel.readInt(),
            hintTextColor = parcel.readInt(),
            textColor = parcel.readInt()
        )

        /**
         * The new array's entries start as null.
         */
        override fun newArray(size: Int): Array<EditTextStyle?> = arrayOfNulls(size)

        /**
         * Applies [style] to [editText]: a rounded background with a stroke, hint and text colours.
         */
        fun applyStyleToView(editText: EditText, style: EditTextStyle) {
            val context = editText.context
            editText.background = GradientDrawable().apply {
                // 16dp converted to pixels: a density of 2.75 gives a 44px radius.
                cornerRadius = 16f * context.resources.displayMetrics.density
                setColor(ContextCompat.getColor(context, style.background))
                // The stroke width is one dp truncated to whole pixels, with 1 as the minimum:
                // density 0.75 gives 1px and density 2.75 gives 2px.
                setStroke(context.resources.displayMetrics.density.toInt().coerceAtLeast(1), ContextCompat.getColor(context, style.strokeColor))
            }
            // With a resource id, setHint loads the string from the view's resources.
            editText.setHint(style.hint)
            editText.setHintTextColor(ContextCompat.getColor(context, style.hintTextColor))
            editText.setTextColor(ContextCompat.getColor(context, style.textColor))
        }
    }
}
