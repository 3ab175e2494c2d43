package com.privovio.discussblock.model.usecase.rating

import io.reactivex.Flowable

/**
 * isNeedTrigger is a Flowable, so it can emit again whenever readiness changes.
 */
interface AppRatingUseCase {

    /**
     * Is ready to show rating dialog
     */
    val isNeedTrigger: Flowable<Boolean>

    /**
     * Set the user want not to be remind again forever or indefinitely.
     */
    fun setDoNotRemindUser(forever: Boolean)
}
