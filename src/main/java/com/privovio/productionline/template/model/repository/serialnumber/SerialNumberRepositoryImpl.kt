/*
 * Reads the serial number configuration from its remote config source on the compute dispatcher
 * rather than on the caller's context. The dispatcher provider can be injected and defaults to a
 * new default provider.
 */
package com.privovio.productionline.template.model.repository.serialnumber

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.remoteconfig.serialnumber.SerialNumberRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.serialnumber.data.SerialNumberConfig
import kotlinx.coroutines.withContext

class SerialNumberRepositoryImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val serialNumberRemoteConfig: SerialNumberRemoteConfig
) : SerialNumberRepository {

    override suspend fun getSerialConfig(): SerialNumberConfig {
        // This uses compute, whereas the purchase repository uses io for its remote config call.
        return withContext(dispatcherProvider.compute()) {
            serialNumberRemoteConfig.getSerialConfig()
        }
    }
}
