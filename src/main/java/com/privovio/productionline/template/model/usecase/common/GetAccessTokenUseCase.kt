/*
 * Fetches an access token from CMoneyWebRepository on the compute dispatcher.
 */
package com.privovio.productionline.template.model.usecase.common

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.repository.common.CMoneyWebRepository
import kotlinx.coroutines.withContext

class GetAccessTokenUseCase(
    private val cMoneyWebRepository: CMoneyWebRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {
    suspend operator fun invoke(): Result<String> {
        // The repository's Result is returned unchanged, so callers must handle any failure
        // themselves.
        return withContext(dispatcherProvider.compute()) {
            cMoneyWebRepository.getAccessToken()
        }
    }
}
