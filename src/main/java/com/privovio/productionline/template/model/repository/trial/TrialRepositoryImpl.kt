/*
 * Serves trial data by handing each config getter to its own remote config source and sending
 * quota use to the backend trial web service. The config getters return their source's result
 * unchanged. Quota use turns the service reply into a Boolean.
 */
package com.privovio.productionline.template.model.repository.trial

import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig
import com.privovio.productionline.template.model.remoteconfig.trial.long_.LongTrialRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.trial.short_.ShortTrialRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.trial.stockinfo.StockInfoTrialRemoteConfig

internal class TrialRepositoryImpl(
    private val longTrialRemoteConfig: LongTrialRemoteConfig,
    private val shortTrialRemoteConfig: ShortTrialRemoteConfig,
    private val stockInfoTrialRemoteConfig: StockInfoTrialRemoteConfig,
    private val trialWeb: TrialWeb
) : TrialRepository {

    override suspend fun getLongTrialConfig(): TrialConfig = longTrialRemoteConfig.geTrialConfig()

    override suspend fun getShortTrialConfig(): TrialConfig = shortTrialRemoteConfig.getTrialConfig()

    override suspend fun getStockInfoTrialConfig(): TrialConfig = stockInfoTrialRemoteConfig.getTrialConfig()

    /**
     * A failed call keeps its failure. On success, a null hasTrialAuth counts as false, so only an
     * explicit true gives true.
     */
    override suspend fun decreaseTrialQuota(trialKey: String): Result<Boolean> {
        return trialWeb.setQuotaUsageUse(trialKey)
            .map { it.hasTrialAuth ?: false }
    }
}
