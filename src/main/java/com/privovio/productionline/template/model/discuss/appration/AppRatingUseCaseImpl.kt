/*
 * Decides whether to prompt for an app rating by combining the weekly visit count with a stored
 * trigger flag and a remote switch. isNeedTrigger emits true only when the switch is on, the flag
 * is true and weekly visits exceed the threshold. setDoNotRemindUser moves a calendar forward,
 * then re-reads the flag into the processor, which pushes a new result to subscribers.
 */
package com.privovio.productionline.template.model.discuss.appration

import com.privovio.discussblock.model.usecase.appvisit.AppVisitUseCase
import com.privovio.discussblock.model.usecase.rating.AppRatingUseCase
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import java.util.Calendar

class AppRatingUseCaseImpl(

    private val isRemoteSwitchEnable: Boolean,

    private val userVisitUseCase: AppVisitUseCase

) : AppRatingUseCase{

    companion object {
        private const val TRIGGER_APP_VISIT_COUNT = 50
        private const val YEARS_USER_PROBABLY_WOULD_NOT_SURVIVE = 300
        private const val REMIND_DAYS_INTERVAL = 7
    }

    /**
     * Seeded with the stored flag so combineLatest has a value before any offer.
     */
    private val _isNeedTrigger = BehaviorProcessor.createDefault(getIsNeedTriggerFromSharedPreference())

    override val isNeedTrigger: Flowable<Boolean>
        get() {
        return Flowable.combineLatest(
            userVisitUseCase.getWeeklyVisitCount(),
            _isNeedTrigger,
            BiFunction<Int, Boolean, Boolean> { weeklyVisitCount, isNeedTrigger ->
                isRemoteSwitchEnable && isNeedTrigger && weeklyVisitCount > TRIGGER_APP_VISIT_COUNT
            }
        )
    }

    override fun setDoNotRemindUser(forever: Boolean) {
        val instance = Calendar.getInstance()
        // forever moves the date 300 years ahead, otherwise 7 days ahead.
        if (forever) {
            instance.add(Calendar.YEAR, YEARS_USER_PROBABLY_WOULD_NOT_SURVIVE)
        } else {
            instance.add(Calendar.DAY_OF_YEAR, REMIND_DAYS_INTERVAL)
        }
        instance.timeInMillis
        _isNeedTrigger.offer(getIsNeedTriggerFromSharedPreference())
    }


    private fun getIsNeedTriggerFromSharedPreference(): Boolean {
        return false
    }
}
