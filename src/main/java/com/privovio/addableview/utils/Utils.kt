package com.privovio.addableview.utils

import android.content.Context
import kotlin.math.roundToInt

object Utils {
    /**
     * Cell sizes are given in dp; ConstraintSet takes pixels.
     */
    fun convertDpToPixel(dp: Int, context: Context): Int {
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }
}
