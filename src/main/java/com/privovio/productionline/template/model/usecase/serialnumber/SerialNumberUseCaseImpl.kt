/*
 * Grants user authority from a serial number through the common web service. autoOpenAuthority
 * reads the repository's serial config, calls openAuthority with the stored key only when the
 * status is auto-open, and sets the shared User to Vip1 on success; both methods run on the
 * compute dispatcher.
 */
package com.privovio.productionline.template.model.usecase.serialnumber

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.api.invocationserial.InvocationSerialComplete
import com.privovio.productionline.template.model.repository.serialnumber.SerialNumberRepository
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import kotlinx.coroutines.withContext

class SerialNumberUseCaseImpl(
    private val serialNumberRepository: SerialNumberRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider(),
    private val commonWeb: CommonWeb,
    private val user: User
) : SerialNumberUseCase {

    companion object {
        /**
         * 1.自動打開權限
         */
        const val AUTO_OPEN_AUTHORITY = 1L
    }


    override suspend fun autoOpenAuthority(): Boolean = withContext(dispatcherProvider.compute()) {
        val config = serialNumberRepository.getSerialConfig()
        val success = if(config.serialStatus == AUTO_OPEN_AUTHORITY) {
                // A failed Result, or a reply whose isSuccess is false or null, gives false.
                openAuthority(config.serialKey).getOrNull()?.isSuccess ?: false
        } else {
            false
        }
        // The user's authorization changes only on success; otherwise it keeps its current value.
        if(success) {
            user.authorization = Authorization.Vip1
        }
        success
    }

    override suspend fun openAuthority(serialNumber: String): Result<InvocationSerialComplete> =
        withContext(dispatcherProvider.compute()) {
            commonWeb.invocationSerialNumber(serialNumber)
        }
}
