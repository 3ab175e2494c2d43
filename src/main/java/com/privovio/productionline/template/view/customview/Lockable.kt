/*
 * Declares setForceLockParent, a single on/off switch that chart views implement.
 */
package com.privovio.productionline.template.view.customview

interface Lockable {
    fun setForceLockParent(lock: Boolean)
}
