/*
 * Adds one to today's count, with today taken as midnight from getNstCalendar, then drops old days
 * before writing the map back through setData.
 */
package com.privovio.productionline.template.model.discuss.appvisit

import com.privovio.discussblock.extension.getNstCalendar
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AppVisitRepositoryImpl : AppVisitRepository {
    override fun addVisitCount() {
        val nowCalendar = getNstCalendar().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Count today's visit and keep only the last 30 days
        val newData = this.getData().toMutableMap().apply {
            // Calendar equality also compares time zone and settings, so keys only match when
            // built the same way through getNstCalendar.
            this[nowCalendar] = getOrDefault(nowCalendar, 0) + 1
        }.filter { (calendar, _) ->
            TimeUnit.MILLISECONDS.toDays(nowCalendar.timeInMillis) - TimeUnit.MILLISECONDS.toDays(
                calendar.timeInMillis
            ) < 30
        }
        setData(newData)

    }

    private fun setData(newData: Map<Calendar, Int>) {

    }

    override fun getData(): Map<Calendar, Int> {
        return mapOf()
    }
}
