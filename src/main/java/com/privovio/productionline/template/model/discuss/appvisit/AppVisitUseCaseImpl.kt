/*
 * Publishes a rolling seven-day visit total through a BehaviorProcessor. The constructor computes
 * the first total, and each addVisitCount records a visit in the repository and then recomputes,
 * so subscribers get the latest sum right away and after every visit.
 */
package com.privovio.productionline.template.model.discuss.appvisit

import com.privovio.discussblock.extension.getNstCalendar
import com.privovio.discussblock.model.usecase.appvisit.AppVisitUseCase
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AppVisitUseCaseImpl(private val appVisitRepository: AppVisitRepository) : AppVisitUseCase {

    private val _weeklyVisitCountProcessor = BehaviorProcessor.create<Int>()

    init {
        updateVisitCount()
    }


    override fun getWeeklyVisitCount(): Flowable<Int> {
        return _weeklyVisitCountProcessor
    }

    override fun addVisitCount() {
        // The repository write must come before the recount, or the new visit would be left out of
        // the total.
        appVisitRepository.addVisitCount()
        updateVisitCount()
    }

    private fun updateVisitCount() {
        _weeklyVisitCountProcessor.offer(getLatestWeeklyVisitCount())
    }

    private fun getLatestWeeklyVisitCount(): Int {
        return getNstCalendar().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.let { nowCalendar ->
            // Sum the visits of the last 7 days including today
            val dayAgo = TimeUnit.MILLISECONDS.toDays(nowCalendar.timeInMillis) - 6
            appVisitRepository.getData().filter { (calendar, _) ->
                TimeUnit.MILLISECONDS.toDays(calendar.timeInMillis) >= dayAgo
            }.values.sum()
        }
    }
}
