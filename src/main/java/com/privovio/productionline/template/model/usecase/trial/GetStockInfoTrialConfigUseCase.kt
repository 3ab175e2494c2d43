/*
 * Fetches the stock-info trial configuration from the repository; the three config use cases
 * differ only in which repository getter they call.
 */
package com.privovio.productionline.template.model.usecase.trial

import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig
import com.privovio.productionline.template.model.repository.trial.TrialRepository

class GetStockInfoTrialConfigUseCase(
    private val trialRepository: TrialRepository
) {
    suspend operator fun invoke(): TrialConfig {
        return trialRepository.getStockInfoTrialConfig()
    }
}
