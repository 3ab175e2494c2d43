/*
 * Gives a vertical RecyclerView a damped elastic pull at both ends, and raises a load callback
 * when the list is pulled up past its last item. The first child is taken as the list and the
 * second child as a footer. onLayout records the list's resting bounds in originalRect, and
 * dispatchTouchEvent lays the list out by hand while a pull is possible. recoverLayout animates
 * the list back to rest. Once a bottom pull starts loading, the list stays displaced until
 * isLoading is set to false, which calls recoverLayout.
 */
package com.example.forum.view.forum

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class OverScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    // 保存移动时Y坐标的值
    private var startYPosition = 0f

    private lateinit var childRecyclerView: RecyclerView
    /**
     * Resting bounds of the list in this layout's coordinates; every drag offset and every restore
     * is measured from it, and touches at or beyond its top and bottom edges are swallowed.
     */
    private val originalRect = Rect()
    private var isMoved = false // 判断移动是否发生
    private var isSuccess = false // 判断移动之后是否需要恢复位置
    /**
     * Setting false always calls recoverLayout first, even when the value was already false;
     * setting true only stores the value.
     */
    var isLoading = false // 判断是否正在加载
        set(value) {
            if (!value) {
                recoverLayout()
            }
            field = value
        }

    companion object {
        const val ANIM_TIME: Long = 400
        private const val CIRCLE_BG_LIGHT = -0x50506

        // 阻尼系数
        private const val DAMPING_COEFFICIENT = 0.3f
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Precondition: the first child must be a RecyclerView or this cast throws; getChildAt(1)
        // is later used as the footer, so a second child must exist too.
        childRecyclerView = getChildAt(0) as RecyclerView
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        childRecyclerView = recyclerView
        originalRect[childRecyclerView.left, childRecyclerView.top, childRecyclerView.right] =
            childRecyclerView.bottom
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // 记录recyclerview的初始位置
        originalRect[childRecyclerView.left, childRecyclerView.top, childRecyclerView.right] =
            childRecyclerView.bottom
    }

    private var onLoadingListener: OnLoadingListener? = null

    fun setOnLoadingListener(onLoadingListener: OnLoadingListener) {
        this.onLoadingListener = onLoadingListener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A non-cancel touch whose y lies at or beyond the list's resting top or bottom edge is
        // consumed without reaching any child; if a pull moved the list and no load is pending,
        // the list is restored first.
        if (ev?.action != MotionEvent.ACTION_CANCEL &&
            ((ev?.y ?: 0f) >= originalRect.bottom || (ev?.y ?: 0f) <= originalRect.top)) {
            if (isMoved && !isLoading) {
                // 回到初始位置
                recoverLayout()
            }
            return true
        }
        var handled = true
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startYPosition = ev!!.y
                isSuccess = true
                handled = super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger up gives a negative offset, which counts only when canPullUp
                // reports the end of the list in view; a positive offset likewise needs
                // canPullDown.
                val offset = ev!!.y - startYPosition
                val toBottom = offset < 0 && canPullUp()
                val toTop = offset > 0 && canPullDown()
                if (toBottom || toTop) {
                    // 当子RecyclerView要拆分滑动事件时，暂时停止对其滑动事件的分发，通过手动layout实现滑动
                    cancelChild(ev)

                    // (下滑<=0，上滑>=0)阻尼效果
                    val finalOffset = (offset * DAMPING_COEFFICIENT).roundToInt()
                    // 改变RecyclerView位置参数，强制重新layout实现滑动
                    childRecyclerView.layout(
                        originalRect.left,
                        originalRect.top + finalOffset,
                        originalRect.right,
                        originalRect.bottom + finalOffset
                    )
                    // Only a bottom pull triggers loading, and only while isLoading is false, so
                    // the listener runs once until isLoading is cleared; the footer is shown with
                    // its top pinned to the list's shifted bottom.
                    if (toBottom) {
                        // 上滑至底部
                        if (!isLoading) {
                            if (onLoadingListener != null) {
                                onLoadingListener!!.onLoading()
                            }
                            isLoading = true
                        }
                        with(getChildAt(1)) {
                            visibility = View.VISIBLE
                            top = childRecyclerView.bottom
                        }
                    }
                    isMoved = true
                    // With isSuccess false, ACTION_UP is not passed to the children and the method
                    // still returns true.
                    isSuccess = false
                } else {
                    // 复位操作在padding底部和顶部时通用，重置起点，恢复事件分发
                    startYPosition = ev.y
                    isMoved = false
                    isSuccess = true
                }
                handled = super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_UP -> {
                // While a load is pending the list stays pulled up, so the footer remains visible.
                if (isMoved && !isLoading) {
                    // 回到初始位置
                    recoverLayout()
                }
                if (isSuccess) {
                    handled = super.dispatchTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isMoved && !isLoading) {
                    // 回到初始位置
                    recoverLayout()
                }
                handled = super.dispatchTouchEvent(ev)
            }

        }
        return handled
    }

    // 避免两个onTouch同时触发
    private fun cancelChild(ev: MotionEvent) {
        ev.action = MotionEvent.ACTION_CANCEL
        super.dispatchTouchEvent(ev)
    }

    // 回到初始位置
    private fun recoverLayout() {
        getChildAt(1).visibility = View.GONE
        // The animation reads the current displacement before the layout is reset, so the list
        // slides from where the drag left it back to rest over ANIM_TIME.
        val an: Animation =
            TranslateAnimation(0f, 0f, (childRecyclerView.top - originalRect.top).toFloat(), 0f)
        an.duration = ANIM_TIME
        childRecyclerView.startAnimation(an)
        // 恢复recyclerview的位置
        childRecyclerView.layout(
            originalRect.left,
            originalRect.top,
            originalRect.right,
            originalRect.bottom
        )
        isMoved = false
    }

    private fun canPullUp(): Boolean {
        // Index of the last adapter item, or 0 when there is no adapter.
        val itemCount = childRecyclerView.adapter?.itemCount?.minus(1) ?: 0
        var lastVisiblePosition =
            (childRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (lastVisiblePosition >= itemCount) {
            // Converts the adapter position into a child index: with first visible 15 and last
            // visible 19 this gives child 4, capped at childCount - 1.
            lastVisiblePosition -=
                (childRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            lastVisiblePosition =
                lastVisiblePosition.coerceAtMost(childRecyclerView.childCount - 1)
            val lastView = childRecyclerView.getChildAt(lastVisiblePosition)
            lastView?.let {
                // True only when the last child's bottom fits inside the list's height, meaning
                // the final item is fully shown.
                return if (lastView.bottom > childRecyclerView.bottom - childRecyclerView.top) {
                    false
                } else {
                    true
                }
            }
        }
        return false
    }

    private fun canPullDown(): Boolean {
        val firstVisiblePosition =
            (childRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // At the first item, or with an empty adapter, a pull down is allowed when the first
        // child's top is not above the list's top edge; with no children firstViewTop is 0, so it
        // is allowed.
        return if (firstVisiblePosition == 0 || childRecyclerView.adapter?.itemCount == 0) {
            val firstViewTop =
                if (childRecyclerView.childCount > 0) childRecyclerView.getChildAt(0).top else 0
            firstViewTop >= 0
        } else {
            false
        }
    }

    /**
     * Invoked when a bottom pull starts a load; the list returns to rest only after isLoading is
     * set to false.
     */
    fun interface OnLoadingListener {
        fun onLoading()
    }
}
