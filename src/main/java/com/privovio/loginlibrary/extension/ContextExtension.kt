/*
 * Builds styled backgrounds and text colors for input fields and request buttons from resource
 * ids. Each drawable is loaded from a shape resource, mutated so its tint and stroke stay local to
 * this copy, then colored. The button background puts three such shapes into a StateListDrawable
 * keyed on the enabled and pressed states, and the text-color builders use the same state sets in
 * the same order. The overloads that take a ButtonStyleSetting only unpack its fields and delegate
 * to the id-based versions.
 */
package com.privovio.loginlibrary.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.style.ButtonStyleSetting

/**
 * 取得顏色
 */
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * 取得 drawable
 */
fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * 註冊帳號 normal 狀態背景
 */
internal fun EditText.setRegistryNormalBackgroundDrawable(@ColorRes backgroundColorRes: Int,
                                                          @ColorRes borderColorRes: Int,
                                                          @DimenRes borderWidthRes: Int) {
  // mutate() gives this view its own drawable state, so recoloring does not leak into other views
  // using the same resource. A missing or non-gradient drawable leaves the current background
  // untouched.
  val shape: Drawable? = context.getDrawableCompat(R.drawable.login_library_shape_registry_input_background_normal)
                           ?.mutate()
  if (shape is GradientDrawable) {
    shape.setColor(context.getColorCompat(backgroundColorRes))
    shape.cornerRadius = dpToPx(4).toFloat()
    // getDimension returns pixels as a float and toInt truncates, so a 1.5px dimension becomes a
    // 1px stroke.
    shape.setStroke(context.resources.getDimension(borderWidthRes).toInt(), context.getColorCompat(borderColorRes))
    background = shape
  }
}

/**
 * 註冊帳號 error 狀態背景
 */
internal fun EditText.setRegistryErrorBackgroundDrawable(@ColorRes backgroundColorRes: Int, @ColorRes borderColorRes: Int) {
  val shape: Drawable? = context.getDrawableCompat(R.drawable.login_library_shape_registry_input_background_error)
                           ?.mutate()
  if (shape is GradientDrawable) {
    shape.setColor(context.getColorCompat(backgroundColorRes))
    shape.cornerRadius = dpToPx(4).toFloat()
    // Unlike the normal state, the error border width is fixed at dpToPx(2) rather than read from
    // a dimension resource.
    shape.setStroke(dpToPx(2).toInt(), context.getColorCompat(borderColorRes))
    background = shape
  }
}

/**
 * 取得 EditText 背景 drawable
 */
internal fun Context.getEditTextBackgroundDrawable(@DrawableRes backgroundShapeResId: Int,
                                                   @ColorRes backgroundColorResId: Int): GradientDrawable {
  // A missing resource, or one that is not a GradientDrawable, falls through to a fresh, uncolored
  // GradientDrawable, so callers never get null.
  val gradientDrawable: GradientDrawable? = getDrawable(backgroundShapeResId)?.mutate() as? GradientDrawable
  gradientDrawable?.setColor(getColorCompat(backgroundColorResId))
  return gradientDrawable ?: GradientDrawable()
}

/**
 * 呼叫與傳送 Button 背景
 */
internal fun Context.getRequestButtonBackground(@ColorRes backgroundColorResId: Int,
                                                @ColorRes backgroundActiveColorResId: Int,
                                                @ColorRes backgroundUnableColorResId: Int,
                                                @ColorRes enableBorderColor: Int,
                                                @ColorRes activeBorderColor: Int,
                                                @ColorRes unableBorderColor: Int,
                                                @DimenRes unableBorderWidthResId: Int): StateListDrawable {
  // Each of the three shapes is mutated separately so the three states can carry different colors.
  val normalShape: GradientDrawable? = getDrawable(R.drawable.visit_bind_shape_send_request_button_enable_background)?.mutate() as? GradientDrawable
  val activeShape: GradientDrawable? = getDrawable(R.drawable.visit_bind_shape_send_request_button_active_background)?.mutate() as? GradientDrawable
  val unableShape: GradientDrawable? = getDrawable(R.drawable.visit_bind_shape_send_request_button_unable_background)?.mutate() as? GradientDrawable

  // 如果其中一個為 null 則不設定
  if (normalShape == null || activeShape == null || unableShape == null) return StateListDrawable()

  //按鈕邊框寬度
  val width = resources.getDimension(unableBorderWidthResId).toInt()

  // The single width read from unableBorderWidthResId is applied to all three states.
  normalShape.run {
    setColor(
      getColorCompat(backgroundColorResId)
    )
    // Comparing the resource id with android.R.color.transparent skips setStroke, so the shape
    // keeps whatever stroke its XML declares.
    if (enableBorderColor != android.R.color.transparent) {
      setStroke(width, ColorStateList.valueOf(getColorCompat(enableBorderColor)))
    }
  }

  activeShape.run {
    setColor(
      getColorCompat(backgroundActiveColorResId)
    )
    if (activeBorderColor != android.R.color.transparent) {
      setStroke(width, ColorStateList.valueOf(getColorCompat(activeBorderColor)))
    }
  }

  unableShape.run {
    setColor(
      getColorCompat(backgroundUnableColorResId)
    )
    if (unableBorderColor != android.R.color.transparent) {
      setStroke(width, ColorStateList.valueOf(getColorCompat(unableBorderColor)))
    }
  }

  // StateListDrawable uses the first entry whose states match, so order matters. An enabled,
  // pressed button gets activeShape, an enabled, unpressed one gets normalShape, and any disabled
  // button gets unableShape.
  return StateListDrawable().apply {
    // View is clicked
    addState(
      intArrayOf(
        android.R.attr.state_enabled,
        android.R.attr.state_pressed
      ), activeShape
    )

    // If view is enabled
    addState(
      intArrayOf(
        android.R.attr.state_enabled,
        -android.R.attr.state_pressed
      ), normalShape
    )

    // If view is disabled
    addState(intArrayOf(-android.R.attr.state_enabled), unableShape)
  }
}

/**
 * 呼叫與傳送 Button 背景
 */
internal fun Context.getRequestButtonBackground(
  buttonStyleSetting: ButtonStyleSetting
): StateListDrawable {
  // ButtonStyleSetting.borderWidth lands in unableBorderWidthResId, so it sets the border width
  // for every state.
  return getRequestButtonBackground(
    buttonStyleSetting.enableBackgroundColor,
    buttonStyleSetting.activeBackgroundColor,
    buttonStyleSetting.unableBackgroundColor,
    buttonStyleSetting.enableBorderColor,
    buttonStyleSetting.activeBorderColor,
    buttonStyleSetting.unableBorderColor,
    buttonStyleSetting.borderWidth
  )
}


/**
 * Pressed, enabled and disabled text colors for a request button, matching the state sets of its
 * background.
 */
fun Context.getRequestButtonTextColor(
  @ColorRes normalTextColor: Int,
  @ColorRes activeTextColor: Int,
  @ColorRes unableTextColor: Int
): ColorStateList {
  val states = arrayOf(
    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
    intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed),
    intArrayOf(-android.R.attr.state_enabled),
  )
  // colors is parallel to states. Index 0 (activeTextColor) applies to enabled and pressed, index
  // 1 to enabled and unpressed, and index 2 to disabled.
  val colors = intArrayOf(
    getColorCompat(activeTextColor), // pressed
    getColorCompat(normalTextColor), // enable
    getColorCompat(unableTextColor) // unable
  )
  return ColorStateList(states, colors)
}

fun Context.getCanActiveButtonTextColor(
  @ColorRes normalTextColor: Int,
  @ColorRes activeTextColor: Int,
): ColorStateList {
  // Only enabled states are listed. A disabled view matches neither entry and gets the list's
  // default color, which ColorStateList takes from the first entry, activeTextColor.
  val states = arrayOf(
    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
    intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed),
  )
  val colors = intArrayOf(
    getColorCompat(activeTextColor), // pressed
    getColorCompat(normalTextColor), // enable
  )
  return ColorStateList(states, colors)
}

fun Context.getCanActiveButtonTextColor(
  buttonStyleSetting: ButtonStyleSetting
): ColorStateList {
  // unableTextColor from the setting is not used in this variant.
  return getCanActiveButtonTextColor(
    buttonStyleSetting.enableTextColor,
    buttonStyleSetting.activeTextColor,
  )
}

/**
 * RequestButton 文字顏色
 */
fun Context.getRequestButtonTextColor(
  buttonStyleSetting: ButtonStyleSetting
): ColorStateList {
  return getRequestButtonTextColor(
    buttonStyleSetting.enableTextColor,
    buttonStyleSetting.activeTextColor,
    buttonStyleSetting.unableTextColor
  )
}

/**
 * 設定 view 的邊框顏色與寬度
 */
fun Context.setEditTextBorderColorAndWidth(
  view: View,
  @ColorRes borderColor: Int,
  @DimenRes borderWidth: Int
) {
  (view.background.mutate() as? GradientDrawable)?.setStroke(
    resources.getDimension(borderWidth).toInt(),
    getColorCompat(borderColor)
  )
}
