/*
 * A text button whose enable flag does two things: it switches between two text appearance styles,
 * and it decides whether a tap reaches the action given to setClickAction.
 */
package com.example.forum.view.customview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.example.forum.R

class PublishButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * The initializer does not run the setter, so neither style is applied until enable is first
     * assigned.
     */
    var enable: Boolean = false
        set(value) {
            field = value
            if (value) {
                // From API 23 the single-argument setTextAppearance is used; older levels need the
                // overload that also takes a context.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    this.setTextAppearance(
                        context,
                        R.style.Forum_ForumPublishButtonTextAppearanceEnable_Custom
                    )
                } else {
                    this.setTextAppearance(R.style.Forum_ForumPublishButtonTextAppearanceEnable_Custom)
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    this.setTextAppearance(
                        context,
                        R.style.Forum_ForumPublishButtonTextAppearance_Custom
                    )
                } else {
                    this.setTextAppearance(R.style.Forum_ForumPublishButtonTextAppearance_Custom)
                }
            }
        }

    fun setClickAction(clickAction: (View) -> Unit) {
        // This replaces any earlier listener. The flag is read when the click happens, so a later
        // change to enable takes effect without setting the action again.
        setOnClickListener {
            if (enable) {
                clickAction.invoke(it)
            }
        }
    }
}
