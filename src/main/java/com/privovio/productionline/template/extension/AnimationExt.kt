/*
 * View alpha animations: one builds an unstarted AnimatorSet that fades from start to end and
 * back, and the other two start a fixed 500 ms decelerating fade in or fade out at once through
 * the older view Animation API.
 */
package com.privovio.productionline.template.extension

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator

/**
 * 透明度漸變動畫封裝
 * @param start 起始透明度
 * @param end 結束透明度
 * @param inTime 透明度由起始到結束的動畫時長
 * @param outTime 透明度由結束到起始的動畫時長
 */
fun View.alphaInAndOut(
    start: Float,
    end: Float,
    inTime: Long,
    outTime: Long
): AnimatorSet {
    val animatorSet = AnimatorSet()
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
            // Resets alpha to start on cancel, so an interrupted run does not leave the view half
            // faded.
            alpha = start
        }

        override fun onAnimationStart(animation: Animator) {
        }
    })


    val imageIn = ObjectAnimator.ofFloat(this, "alpha", start, end)
    imageIn.duration = inTime
    val imageOut = ObjectAnimator.ofFloat(this, "alpha", end, start)
    imageOut.duration = outTime
    // The out animator runs only after the in animator ends, and the set is returned unstarted, so
    // the caller must call start(); for example, an inTime of 300 and an outTime of 200 give a 500
    // ms run.
    animatorSet.play(imageIn).before(imageOut)

    return animatorSet
}

fun View.alphaAnimationIn() {
    val alphaAnimation =
        AlphaAnimation(0f, 1f).apply {
            interpolator = DecelerateInterpolator()
            duration = 500
        }

    this.startAnimation(alphaAnimation)
}

fun View.alphaAnimationOut() {
    val alphaAnimation =
        AlphaAnimation(1f, 0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 500
        }

    this.startAnimation(alphaAnimation)
}
