/*
 * Returns a new Calendar adjusted by getTaiwanTime on every call, serving as the average-line
 * cache calculator's clock.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.extension.getTaiwanTime

import java.util.Calendar

internal object AverageLineTaiwanCalendar : () -> Calendar {
    override fun invoke(): Calendar {
        return Calendar.getInstance().getTaiwanTime()
    }
}
