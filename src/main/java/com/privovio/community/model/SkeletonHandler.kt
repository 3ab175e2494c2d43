/*
 * Hides a skeleton screen at most once; the flag starts true, so the skeleton counts as shown from
 * the start.
 */
package com.privovio.community.model

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen

/**
 * 控制骨架屏: 只隱藏一次, 之後的呼叫不會再動到列表的 adapter.
 */
class SkeletonHandler(private val skeleton: RecyclerViewSkeletonScreen) {

    private var isShowing = true

    fun hide() {
        if (isShowing) {
            isShowing = false
            skeleton.hide()
        }
    }
}
