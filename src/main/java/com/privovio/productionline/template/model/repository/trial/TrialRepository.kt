/*
 * Declares the trial operations: reading the long, short and stock-info trial configurations and
 * using up one unit of a trial's quota.
 */
package com.privovio.productionline.template.model.repository.trial

import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig

interface TrialRepository {
    suspend fun getLongTrialConfig(): TrialConfig
    suspend fun getShortTrialConfig(): TrialConfig
    suspend fun getStockInfoTrialConfig(): TrialConfig
    suspend fun decreaseTrialQuota(trialKey: String): Result<Boolean>
}
