/*
 * A combined chart that installs a NestedScrollChartTouchListener during init and forwards the
 * force-lock switch to it.
 */
package com.privovio.productionline.template.view.customview

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart

class LockableCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CombinedChart(context, attrs, defStyle), Lockable, AutoScalable {

    override fun init() {
        // Must run first, because the parent's init creates the viewPortHandler and sets a default
        // listener that the next line replaces.
        super.init()
        onTouchListener = NestedScrollChartTouchListener(this, viewPortHandler.matrixTouch, 3f)
    }

    override fun setForceLockParent(lock: Boolean) {
        (onTouchListener as? NestedScrollChartTouchListener)?.setForceLockParent(lock)
    }

    /**
     * Widens the library's protected autoScale to public and keeps its behaviour.
     */
    public override fun autoScale() {
        super<CombinedChart>.autoScale()
    }
}
