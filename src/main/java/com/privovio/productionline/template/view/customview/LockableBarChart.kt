/*
 * A bar chart that installs a NestedScrollChartTouchListener during init and forwards the
 * force-lock switch to it. It also makes autoScale public.
 */
package com.privovio.productionline.template.view.customview

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

open class LockableBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BarChart(context, attrs, defStyle), Lockable, AutoScalable {

    override fun init() {
        super.init()
        onTouchListener = NestedScrollChartTouchListener(this, viewPortHandler.matrixTouch, 3f)
    }

    /**
     * Does nothing if the touch listener has since been replaced with one of another type.
     */
    override fun setForceLockParent(lock: Boolean) {
        (onTouchListener as? NestedScrollChartTouchListener)?.setForceLockParent(lock)
    }

    public override fun autoScale() {
        super<BarChart>.autoScale()
    }
}
