/*
 * A ViewPager that catches an IllegalArgumentException raised while it decides whether to
 * intercept a touch, so that event does not crash the view.
 */
package com.example.forum.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HandleTouchErrorViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false means the pager does not intercept this event, and the event goes on
            // to its child views.
            false
        }
    }
}
