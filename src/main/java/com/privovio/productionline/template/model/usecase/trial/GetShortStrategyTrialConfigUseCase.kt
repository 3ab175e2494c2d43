/*
 * Returns the short-strategy trial configuration as the repository supplies it; any exception from
 * the repository reaches the caller as is.
 */
package com.privovio.productionline.template.model.usecase.trial

import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig
import com.privovio.productionline.template.model.repository.trial.TrialRepository

class GetShortStrategyTrialConfigUseCase(
    private val trialRepository: TrialRepository
) {
    suspend operator fun invoke(): TrialConfig {
        return trialRepository.getShortTrialConfig()
    }
}
