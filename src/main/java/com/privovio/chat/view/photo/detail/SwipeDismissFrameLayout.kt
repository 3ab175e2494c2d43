/*
 * Lets the user drag a contained PhotoView vertically and dismiss it by releasing far enough away.
 * onInterceptTouchEvent records the down point and classifies the swipe direction once per
 * gesture, on the first move past the touch slop. An up or down swipe sets isDragging, so the
 * layout intercepts the rest of the gesture. onTouchEvent then moves the PhotoView by the vertical
 * distance and reports it. On release it either calls onDismiss or animates the view back to zero,
 * and both handlers clear the gesture flags on up or cancel.
 */
package com.privovio.chat.view.photo.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.children
import com.privovio.chat.R
import com.privovio.chat.extension.dpToPx
import com.github.chrisbanes.photoview.OnViewDragListener
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * A ViewGroup that listens for swipe gestures. If a swipe is detected, the ViewGroup will move the
 * [PhotoView] TranslationY and notifies it's callback.
 *
 */
internal class SwipeDismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first use as the first PhotoView child; a layout without one throws
     * IllegalStateException at that point.
     */
    private val photoView: PhotoView by lazy {
        children.firstNotNullOfOrNull { it as? PhotoView }
            ?: throw IllegalStateException("Cannot find PhotoView in children")
    }

    private var startX = 0f
    private var startY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Release threshold for the vertical drag, read once from the chat_disMissSlop attribute, with
     * a default of 150 passed through dpToPx.
     */
    private val dismissSlop: Float

    private var isDragging = false
    /**
     * isDetected stops classification after the first slop crossing, so a gesture that starts
     * horizontally never turns into a vertical drag before up or cancel.
     */
    private var isDetected = false

    var onSwipeViewMove: ((translateY: Float, topShadowVisibility: Float) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ChatSwipeDismissFrameLayout,
            0, 0
        ).apply {
            try {
                dismissSlop = getInteger(
                    R.styleable.ChatSwipeDismissFrameLayout_chat_disMissSlop,
                    DEFAULT_DISMISS_SLOP
                ).dpToPx()
            } finally {
                recycle()
            }
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Re-registered on every intercept call; the PhotoView lets the parent intercept at its
        // edges only while its scale is exactly 1.0, that is, not zoomed.
        photoView.setOnViewDragListener(object : OnViewDragListener {
            override fun onDrag(dx: Float, dy: Float) {
                photoView.setAllowParentInterceptOnEdge(photoView.scale == 1.0F)
            }
        })
        // Multi-touch gestures (e.g. pinch zoom) are left to the children.
        if (event.pointerCount > 1) return false

        var isIntercepted = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                //move event only can detect once.
                if (!isDetected && getEventDistance(event) > touchSlop) {
                    isDetected = true
                    when (getDirection(startX, startY, event.x, event.y)) {
                        SwipeDirection.UP,
                        SwipeDirection.DOWN -> isDragging = true
                        SwipeDirection.RIGHT -> Unit
                        SwipeDirection.LEFT -> Unit
                        SwipeDirection.NOT_DETECTED -> Unit
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isDetected = false
                isDragging = false
            }
        }
        // Intercept while dragging vertically so that onTouchEvent receives the move events.
        isIntercepted = isDragging || super.onInterceptTouchEvent(event)
        return isIntercepted
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Measured from the ACTION_DOWN y recorded during interception; negative when dragging
        // upward.
        val distance = event.y - startY
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                //Move the photoView and notify the listener
                photoView.translationY = distance
                onSwipeViewMove?.invoke(distance, dismissSlop)

                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isDetected = false
                isDragging = false

                // For example, with dismissSlop at 300 px, a release at -320 dismisses, while a
                // release at 200 starts the return animation.
                if (abs(distance) >= dismissSlop) {
                    onDismiss?.invoke()
                } else {
                    //If less than dismissSlop and release, reset view location
                    photoView.animate()
                        .translationY(0F)
                        .setUpdateListener {
                            onSwipeViewMove?.invoke(photoView.translationY, dismissSlop)
                        }
                        .start()
                }
            }
        }

        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true
    }

    private fun getEventDistance(ev: MotionEvent): Float {
        val x = ev.getX(0) - startX
        val y = ev.getY(0) - startY
        // Straight-line distance of the first pointer from the down point, so offsets of 3 and 4
        // give 5.
        return sqrt(x * x + y * y)
    }

    //region swipe detect
    private fun getDirection(x1: Float, y1: Float, x2: Float, y2: Float): SwipeDirection {
        val angle = getAngle(x1, y1, x2, y2);
        return SwipeDirection.fromAngle(angle);
    }

    private fun getAngle(
        x1: Float, y1: Float,
        x2: Float, y2: Float
    ): Double {
        val mx = (x2 - x1).toDouble()
        val my = (y2 - y1).toDouble()
        // Screen y grows downward, so my is negated to make an upward move a positive angle.
        val angle = Math.atan2(-my, mx)
        // Converts to degrees in [0, 360). For a move straight up, my is -10, atan2(10, 0) = π/2,
        // (π/2 + π)·180/π = 270, plus 180 gives 450, and mod 360 gives 90, which is UP. A move to
        // the right gives 0, and one straight down gives 270.
        return (((angle + Math.PI) * 180 / Math.PI) + 180) % 360
    }

    private enum class SwipeDirection {
        NOT_DETECTED,
        UP,
        DOWN,
        LEFT,
        RIGHT;

        companion object {
            /**
             * Ranges share their boundary values and the first match wins, so 45 gives RIGHT, 135
             * UP, 225 LEFT and 315 DOWN.
             */
            fun fromAngle(angle: Double): SwipeDirection = when {
                (angle >= 0 && angle <= 45) -> RIGHT
                (angle >= 45 && angle <= 90 + 45) -> UP
                (angle >= 180 - 45 && angle <= 270 - 45) -> LEFT
                (angle >= 270 - 45 && angle <= 270 + 45) -> DOWN
                (angle >= 360 - 45 && angle <= 360) -> RIGHT
                else -> NOT_DETECTED
            }
        }
    }

    //endregion

    companion object {
        private const val DEFAULT_DISMISS_SLOP = 150
    }
}
