/*
 * Models a lock or unlock state as two singleton objects, and fold dispatches on them.
 */
package com.privovio.productionline.template.model.event

/**
 * 鎖定事件
 */
sealed class WindowsLock {
    /**
     * 鎖定
     */
    object Lock : WindowsLock()

    /**
     * 解鎖
     */
    object Unlock : WindowsLock()

    /**
     * 折疊
     */
    fun fold(
        lock: () -> Unit,
        unlock: () -> Unit
    ) {
        /**
         * Exactly one callback runs per call.
         */
        when (this) {
            Lock -> lock()
            Unlock -> unlock()
        }

    }
}
