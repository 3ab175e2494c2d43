/*
 * Static helpers for the login pages. Colour and drawable lookups forward to Context extension
 * functions that take style settings or resource ids. isPhone and isEmail check what a member
 * typed as an account. The object holds no state besides the compiled phone pattern.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.Patterns
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.privovio.loginlibrary.extension.getCanActiveButtonTextColor
import com.privovio.loginlibrary.extension.getEditTextBackgroundDrawable
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.getRequestButtonBackground
import com.privovio.loginlibrary.extension.getRequestButtonTextColor
import com.privovio.loginlibrary.extension.setEditTextBorderColorAndWidth
import com.privovio.loginlibrary.module.style.ButtonStyleSetting

/**
 * Helpers the pages share: colours and drawables from the style settings, and account checks.
 */
object Tools {

    /** A Taiwan cellphone number, with a leading 0, +886 (as a login stores it) or neither; spaces and dashes are ignored. */
    private val PHONE_REGEX = Regex("(\\+886|0)?9[0-9]{8}")

    @JvmStatic
    fun getXmlColorResource(@ColorRes id: Int, context: Context): Int = context.getColorCompat(id)

    /**
     * Spaces and dashes are stripped, then the whole string must match. For example "0912-345 678"
     * becomes "0912345678" and matches. "912345678" matches too, since the prefix is optional.
     * "+886912345678" matches through the +886 branch.
     */
    @JvmStatic
    fun isPhone(text: CharSequence): Boolean = PHONE_REGEX.matches(text.toString().replace("[\\s-]+".toRegex(), ""))

    /**
     * Empty text is rejected before the platform's EMAIL_ADDRESS pattern runs, and matches()
     * requires the whole text to fit, not just a part of it.
     */
    @JvmStatic
    fun isEmail(text: CharSequence): Boolean = text.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()

    @JvmStatic
    fun getRequestButtonBackground(context: Context, styleSetting: ButtonStyleSetting): Drawable =
        context.getRequestButtonBackground(styleSetting)

    @JvmStatic
    fun getRequestButtonTextColor(context: Context, styleSetting: ButtonStyleSetting): ColorStateList =
        context.getRequestButtonTextColor(styleSetting)

    @JvmStatic
    fun getCanActiveButtonTextColor(context: Context, styleSetting: ButtonStyleSetting): ColorStateList =
        context.getCanActiveButtonTextColor(styleSetting)

    @JvmStatic
    fun getEditTextBackgroundDrawable(
        context: Context,
        @DrawableRes shapeResId: Int,
        @ColorRes backgroundColorResId: Int
    ): Drawable = context.getEditTextBackgroundDrawable(shapeResId, backgroundColorResId)

    /**
     * A transparent border colour leaves the view's border as the layout drew it.
     */
    @JvmStatic
    fun setEditTextBorderColorAndWidth(
        resources: Resources,
        context: Context,
        view: View,
        @ColorRes colorID: Int,
        @DimenRes widthID: Int
    ) {
        // A view without a background is left alone too, so the border helper only runs on views
        // that have one.
        if (colorID == android.R.color.transparent || view.background == null) return
        context.setEditTextBorderColorAndWidth(view, colorID, widthID)
    }
}
