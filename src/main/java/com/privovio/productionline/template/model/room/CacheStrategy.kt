package com.privovio.productionline.template.model.room

import java.util.concurrent.TimeUnit

/**
 * cache strategy
 *
 */
sealed class CacheStrategy {

    /**
     * Cache one day
     */
    sealed class OneDay : CacheStrategy() {
        /**
         * cache data until revise time today, or until next midnight once revise time has passed
         */
        data class OnlyToday(val reviseTime: Long, val timeUnit: TimeUnit) : OneDay()

        /**
         * cache data normal
         */
        data class Normal(val reviseTime: Long, val timeUnit: TimeUnit) : OneDay()
    }

    /**
     * cache one hour
     */
    data class OneHour(val reviseTime: Long, val timeUnit: TimeUnit) : CacheStrategy()
}
