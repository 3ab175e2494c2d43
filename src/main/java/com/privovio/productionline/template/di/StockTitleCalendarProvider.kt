/*
 * Calendar source for the stock title cache calculator: each call makes a new Calendar passed
 * through getTaiwanTime.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.extension.getTaiwanTime
import java.util.Calendar

internal object StockTitleCalendarProvider : () -> Calendar {
    override fun invoke(): Calendar {
        return Calendar.getInstance().getTaiwanTime()
    }
}
