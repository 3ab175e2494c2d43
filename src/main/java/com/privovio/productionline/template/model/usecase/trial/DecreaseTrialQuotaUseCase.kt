/*
 * Spends one viewing unit for the current trial mode and returns whether viewing may go on; only
 * the daily mode goes through the repository.
 */
package com.privovio.productionline.template.model.usecase.trial

import com.privovio.productionline.template.model.repository.trial.TrialRepository
import com.privovio.productionline.template.model.usecase.trial.data.TrialStatus

/**
 * 減少可看內容次數
 *
 * @property trialRepository TrialRepository
 */
class DecreaseTrialQuotaUseCase(
    private val trialRepository: TrialRepository
) {
    suspend operator fun invoke(trialStatus: TrialStatus, trialKey: String?): Boolean {
        return when (trialStatus) {
            TrialStatus.FreeMode -> true
            is TrialStatus.BotherMode -> trialStatus.decreaseTrialQuota()
            // A null key is sent as an empty string, and a failed repository result is read as
            // false.
            TrialStatus.DailyModel -> trialRepository.decreaseTrialQuota(
                trialKey.orEmpty()
            ).getOrDefault(false)
        }
    }
}
