package com.privovio.discussblock.view.image

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.children
import com.privovio.tools_android.extension.dpToPx
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Lets a child PhotoView be dragged vertically. Releasing past dismissSlop calls onDismiss;
 * otherwise the image animates back.
 */
class SwipeDismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Release distance that triggers dismissal. It is also passed to onSwipeViewMove as the end
     * offset.
     */
    private val dismissSlop: Float = 150.dpToPx()

    var onDismiss: (() -> Unit)? = null
    var onSwipeViewMove: ((offset: Float, dismissEndOffset: Float) -> Unit)? = null
    private var isDetected = false
    private var isDragging = false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private lateinit var photoView: PhotoView
    private var startX: Float = 0f
    private var startY: Float = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // 第一次時找出子 View 中的 PhotoView
        if (!::photoView.isInitialized) {
            // A PhotoView must be among the children. It is looked up on the first touch, and this
            // throws if none exists.
            photoView = children.firstOrNull { it is PhotoView } as? PhotoView
                ?: throw IllegalStateException("Cannot find PhotoView in children")

            // Edge swipes reach the parent only at scale 1, so a zoomed image pans instead of
            // starting a dismiss.
            photoView.setOnViewDragListener { _, _ ->
                photoView.setAllowParentInterceptOnEdge(photoView.scale == 1f)
            }
        }

        val action = event.action
        // Multi-touch, such as pinch zoom, is never intercepted.
        if (event.pointerCount > 1) return false
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // 記錄手指位置
                startX = event.x
                startY = event.y
                isDetected = false
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDetected) {
                    val distance = getEventDistance(event)
                    // Direction is decided once per gesture, after moving beyond touch slop. Later
                    // moves don't re-check it.
                    if (distance > touchSlop) {
                        isDetected = true
                        val slideDirection =
                            getDirection(startX, startY, event.x, event.y)
                        when (slideDirection) {
                            SwipeDirection.UP,
                            SwipeDirection.DOWN -> {
                                // 若是上下移動就攔截事件
                                isDragging = true
                            }
                            SwipeDirection.NOT_DETECTED,
                            SwipeDirection.LEFT,
                            SwipeDirection.RIGHT -> {
                                // do nothing
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Reset so the next gesture starts undetected.
                isDetected = false
                isDragging = false
            }
        }
        // 如果有攔截上下事件或原本的事件也攔截了，則由自己來控制
        return isDragging || super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Offset from the down point. For example, down at y=100 and now at y=400 gives 300.
        val translationY = event.y - startY
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // 移動圖片
                photoView.translationY = translationY
                // 通知外界目前的位移量
                onSwipeViewMove?.invoke(translationY, dismissSlop)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // 重置回手勢狀態
                isDetected = false
                isDragging = false
                // Either direction counts. With a slop of 150 px, a release at -200 px dismisses
                // and one at 100 px animates back.
                if (abs(translationY) >= dismissSlop) {
                    // 超過刪除的距離後，叫外界進行關閉事件
                    onDismiss?.invoke()
                } else {
                    // 還沒超過刪除距離，則恢復初始狀態
                    photoView
                        .animate()
                        .translationY(0f)
                        .setUpdateListener {
                            // Reports every animation frame so observers follow the return to 0.
                            onSwipeViewMove?.invoke(photoView.translationY, dismissSlop)
                        }
                        .start()
                }
            }
        }
        // Every event is consumed, so the gesture stays here until up or cancel.
        return true
    }

    private fun getEventDistance(ev: MotionEvent): Float {
        val x: Float = ev.getX(0) - startX
        val y: Float = ev.getY(0) - startY
        // Straight-line distance of the first pointer from the down point. For example, dx 3 and
        // dy 4 give 5.
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Given two points in the plane p1=(x1, y1) and p2=(x2, y2), this method
     * returns the direction that an arrow pointing from p1 to p2 would have.
     *
     * @param x1 the x position of the first point
     * @param y1 the y position of the first point
     * @param x2 the x position of the second point
     * @param y2 the y position of the second point
     * @return the direction
     */
    private fun getDirection(x1: Float, y1: Float, x2: Float, y2: Float): SwipeDirection {
        val angle = getAngle(x1, y1, x2, y2)
        return SwipeDirection.fromAngle(angle)
    }

    /**
     * Finds the angle between two points in the plane (x1,y1) and (x2, y2)
     * The angle is measured with 0/360 being the X-axis to the right, angles
     * increase counter clockwise.
     * @param x1 the x position of the first point
     * @param y1 the y position of the first point
     * @param x2 the x position of the second point
     * @param y2 the y position of the second point
     * @return the angle between two points
     */
    private fun getAngle(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        // Y is flipped because screen y grows downward. Adding π and then 180° makes a full turn,
        // mapping atan2's result into 0–360. Moving straight up gives 3π/2 → 270 + 180 → 90°.
        val rad: Double = atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()) + Math.PI
        return (rad * 180 / Math.PI + 180) % 360
    }

    private enum class SwipeDirection {
        NOT_DETECTED, UP, DOWN, LEFT, RIGHT;

        companion object {
            fun fromAngle(angle: Double): SwipeDirection {
                // A boundary angle takes the first matching branch: 45→RIGHT, 135→UP, 225→LEFT,
                // 315→DOWN. NOT_DETECTED applies only outside 0–360.
                return if (angle >= 0.0 && angle <= 45.0) {
                    RIGHT
                } else if (angle >= 45.0 && angle <= 135.0) {
                    UP
                } else if (angle >= 135.0 && angle <= 225.0) {
                    LEFT
                } else if (angle >= 225.0 && angle <= 315.0) {
                    DOWN
                } else if (angle >= 315.0 && angle <= 360.0) {
                    RIGHT
                } else {
                    NOT_DETECTED
                }
            }
        }
    }
}
