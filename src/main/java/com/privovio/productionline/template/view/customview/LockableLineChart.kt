/*
 * Line chart that hands its touches to a NestedScrollChartTouchListener, so it can hold or release
 * its parent's scrolling; setForceLockParent passes straight to that listener, and autoScale is
 * opened to public callers.
 */
package com.privovio.productionline.template.view.customview

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart

/**
 * Line chart that can lock it's parent scrollview
 */
class LockableLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle), Lockable, AutoScalable {

    override fun init() {
        super.init()
        val triggerDistance = 3f
        // Assigned after super.init() so this listener replaces any set there; 3f is the drag
        // trigger distance.
        onTouchListener = NestedScrollChartTouchListener(
            this, viewPortHandler.matrixTouch, triggerDistance
        )
    }

    override fun setForceLockParent(lock: Boolean) {
        (onTouchListener as? NestedScrollChartTouchListener)?.setForceLockParent(lock)
    }

    public override fun autoScale() {
        super.autoScale()
    }
}
