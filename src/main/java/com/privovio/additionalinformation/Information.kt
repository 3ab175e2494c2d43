package com.privovio.additionalinformation

/**
 * Marks a data class as a channel of the manager: how its history is recovered ([recover]) and how
 * its realtime subscription is dealt with ([dealWith]). The pair picks the subscription handler.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Information(
    val recover: Recover,
    val dealWith: DealWith
) {
    enum class Recover {
        TARGET,
        ALL,
        MULTIPLE,
        HISTORY,
        SIGNAL,
        OtherQuery,
        NON
    }

    enum class DealWith {
        TARGET,
        ALL,
        NON
    }
}
