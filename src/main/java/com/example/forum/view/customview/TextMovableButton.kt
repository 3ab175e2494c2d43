/*
 * A draggable button with a text label. Once bindButtonMoveRangeAndClickAction is called, the view
 * follows the finger, snaps sideways to the near edge of a reference view when released, and
 * counts a release close to the start point as a click. One touch listener keeps the offsets
 * between events, so ACTION_DOWN must come first for MOVE and UP to use valid values.
 */
package com.example.forum.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.forum.databinding.ForumLayoutMovableNewPostButtonBinding

class TextMovableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding =
        ForumLayoutMovableNewPostButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(showText: String) {
        binding.textView.text = showText
    }

    /**
     * Returns this view through apply, so calls can be chained. Calling it again installs a new
     * listener and measures both views again.
     */
    fun bindButtonMoveRangeAndClickAction(
        moveRangeBaseView: View,
        clickAction: (View) -> Unit
    ) = this.apply {
        setOnTouchListener(object : View.OnTouchListener {
            var lastAction = 0;
            var startX: Float = 0f;
            var startY: Float = 0f;
            var startRawX = 0f
            var startRawY = 0f

            // Runs once when the listener is built. EXACTLY specs at the laid-out sizes keep the
            // measured sizes read on ACTION_UP equal to the real sizes.
            init {
                val widthSpec = View.MeasureSpec.makeMeasureSpec(moveRangeBaseView.width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(moveRangeBaseView.height, View.MeasureSpec.EXACTLY)
                moveRangeBaseView.measure(widthSpec, heightSpec)
                this@TextMovableButton.measure(
                    View.MeasureSpec.makeMeasureSpec(this@TextMovableButton.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(this@TextMovableButton.height, View.MeasureSpec.EXACTLY)
                )
            }

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                binding.root.performClick()
                if (view == null || event == null) {
                    return false
                }
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Storing view position minus finger position lets MOVE place the view by
                        // adding the new finger position. For example, view.x 200 and rawX 260
                        // give startX -60, so a move to rawX 300 puts the view at 240.
                        startX = view.x - event.rawX
                        startY = view.y - event.rawY
                        startRawX = event.rawX
                        startRawY = event.rawY
                        lastAction = MotionEvent.ACTION_DOWN
                    }

                    MotionEvent.ACTION_MOVE -> {
                        view.x = event.rawX + startX
                        view.y = event.rawY + startY
                        lastAction = MotionEvent.ACTION_MOVE
                    }

                    MotionEvent.ACTION_UP -> {
                        val positionX = view.x + (this@TextMovableButton.measuredWidth / 2)
                        val positionY = view.y + (this@TextMovableButton.measuredHeight / 2)
                        // The view snaps to whichever half holds its center, 50 px in from that
                        // edge. With base width 1080 and button width 200, a center of 600 gives x
                        // = 830 and a center of 400 gives x = 50.
                        if (positionX > (moveRangeBaseView.measuredWidth / 2)) {
                            view.x =
                                (moveRangeBaseView.measuredWidth - this@TextMovableButton.measuredWidth - 50).toFloat()
                        } else {
                            view.x = 50f
                        }
                        // Vertically the view moves only at the extremes. With base height 1920
                        // and button height 150, a center beyond 1720 clamps y to 1720, a center
                        // below 100 sets y to 50, and a center in between stays where it was
                        // dropped.
                        if (positionY > (moveRangeBaseView.measuredHeight - this@TextMovableButton.measuredHeight - 50)) {
                            view.y =
                                (moveRangeBaseView.measuredHeight - this@TextMovableButton.measuredHeight - 50).toFloat()
                        } else if (positionY < 100) {
                            view.y = 50f
                        }
                        // Movement under 5 px on both axes counts as a tap. The action receives
                        // the binding root, and returning false reports the event as not consumed.
                        if (Math.abs(event.rawX - startRawX) < 5 && Math.abs(event.rawY - startRawY) < 5) {
                            clickAction.invoke(binding.root)
                            return false
                        }
                    }
                }
                // Every other event, including ACTION_CANCEL, is consumed and leaves the position
                // unchanged.
                return true
            }
        })
    }
}
