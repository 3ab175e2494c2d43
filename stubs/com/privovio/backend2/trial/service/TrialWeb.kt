// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.trial.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.trial.service.api.QuotaUsageResponse
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

/** The trial-quota REST service. */
interface TrialService {
    /** Spends one use of the quota named [key]; the answer says whether the member may still try. */
    @POST("/api/trial/quota/use")
    suspend fun setQuotaUsageUse(@Query("key") key: String): Response<QuotaUsageResponse>
}

interface TrialWeb {
    suspend fun setQuotaUsageUse(key: String): Result<QuotaUsageResponse>
}

class TrialWebImpl(private val service: TrialService) : TrialWeb {
    override suspend fun setQuotaUsageUse(key: String) = runCatching {
        service.setQuotaUsageUse(key).checkIsSuccessful().requireBody()
    }
}
