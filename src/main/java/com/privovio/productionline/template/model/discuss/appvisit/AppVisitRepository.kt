/*
 * Contract for recording a visit and reading per-day visit counts keyed by Calendar.
 */
package com.privovio.productionline.template.model.discuss.appvisit

import java.util.Calendar

interface AppVisitRepository {
    fun addVisitCount()
    fun getData(): Map<Calendar, Int>
}
