/*
 * Base view holder whose subclass supplies one flashing Animator; flashStart and flashCancel start
 * or cancel that same instance rather than building a new one.
 */
package com.privovio.productionline.template.view.itemanimator

import android.animation.Animator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 用於閃爍動畫的viewholder
 */
abstract class FlashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract val flashAnimator: Animator

    /**
     * 開始閃爍動畫
     */
    fun flashStart() {
        flashAnimator.start()
    }

    /**
     * 取消閃爍動畫
     */
    fun flashCancel() {
        flashAnimator.cancel()
    }
}
