/*
 * Click listener extension that drops taps arriving within 800 ms of the last accepted one.
 */
package com.privovio.productionline.template.utils

import android.view.View

fun View.setPreventDoubleClickListener(
    clickAction: (view: View) -> Unit
) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastTime: Long = 0
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            // lastTime starts at 0, so the first tap passes; dropped taps don't extend the window.
            if (nowTime - lastTime > 800) {
                clickAction.invoke(v)
                lastTime = nowTime
            }

        }
    })
}
