/*
 * Contract for counting app visits and streaming the weekly visit total.
 */
package com.privovio.discussblock.model.usecase.appvisit

import io.reactivex.Flowable

interface AppVisitUseCase {

    fun addVisitCount()

    fun getWeeklyVisitCount(): Flowable<Int>

}
