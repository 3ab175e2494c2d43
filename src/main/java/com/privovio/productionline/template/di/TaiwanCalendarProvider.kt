/*
 * Function object that returns a new Calendar.getInstance(), passed through getTaiwanTime, on
 * every invoke.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.extension.getTaiwanTime
import java.util.Calendar

internal object TaiwanCalendarProvider : () -> Calendar {
    override fun invoke(): Calendar {
        return Calendar.getInstance().getTaiwanTime()
    }
}
