/*
 * Adapts CommonWeb's token call into a Result holding only the token string, run on the dispatcher
 * returned by compute().
 */
package com.privovio.productionline.template.model.repository.common

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.common.service.CommonWeb
import kotlinx.coroutines.withContext

class CMoneyWebRepositoryImpl(
    private val commonWeb: CommonWeb,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) : CMoneyWebRepository {
    override suspend fun getAccessToken(): Result<String> = withContext(dispatcherProvider.compute()){
        // Failures pass through unchanged; a success with a null accessToken still succeeds, as an
        // empty string.
        commonWeb.getAccessToken().fold(onSuccess = { schemeTokenResponse ->
            Result.success(schemeTokenResponse.accessToken.orEmpty())
        }, onFailure = { throwable ->
            Result.failure(throwable)
        })
    }
}
