/*
 * Models the three trial modes as singletons parsed from a numeric mode value. Bother mode keeps a
 * mutable countdown inside its object, so every caller shares one count for the life of the
 * process.
 */
package com.privovio.productionline.template.model.usecase.trial.data

sealed class TrialStatus {

    /**
     * 自由看模式
     */
    object FreeMode : TrialStatus()

    /**
     * 擾民模式
     */
    object BotherMode : TrialStatus() {

        private const val TRIAL_QUOTA: Int = 10

        private var trialTime: Int = TRIAL_QUOTA

        /**
         * 認為大於0 ，則能繼續觀看對應的頁面
         */
        fun decreaseTrialQuota(): Boolean {
            // Starting from 10, the first nine calls return true. The tenth reaches 0, resets the
            // count to 10 and returns false, and then the cycle repeats.
            trialTime -= 1
            return when (trialTime) {
                0 -> {
                    trialTime = TRIAL_QUOTA
                    false
                }
                else -> {
                    true
                }
            }
        }

    }

    /**
     * 天數模式
     */
    object DailyModel : TrialStatus()

    companion object {

        private const val FREE_MODE = 0L

        private const val BOTHER_MODE = 1L

        private const val DAILY_MODE = 2L

        /**
         * Maps 0, 1 and 2 to the free, bother and daily modes; any other value throws
         * IllegalStateException.
         */
        fun fromLong(trialMode: Long): TrialStatus {
            return when (trialMode) {
                FREE_MODE -> {
                    FreeMode
                }
                BOTHER_MODE -> {
                    BotherMode
                }
                DAILY_MODE -> {
                    DailyModel
                }
                else -> {
                    error("Can not judgment $trialMode mode ")
                }
            }
        }
    }
}
