package com.privovio.community.page.forum.promotion

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 動態牆頁首的推薦社團橫向列表. It sits inside the vertical post list, so while the user drags it
 * sideways the parent is asked not to take the gesture.
 */
class ForumPromotionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val horizontal = Math.abs(e.x - downX) > Math.abs(e.y - downY)
                parent?.requestDisallowInterceptTouchEvent(horizontal)
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
