/*
 * Returns a new Calendar passed through getTaiwanTime on every call, serving as the k-line cache
 * calculator's time source.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.extension.getTaiwanTime

import java.util.Calendar

internal object KLineTaiwanCalendar : () -> Calendar {
    override fun invoke(): Calendar {
        return Calendar.getInstance().getTaiwanTime()
    }
}
