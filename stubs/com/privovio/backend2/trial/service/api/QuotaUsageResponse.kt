// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.trial.service.api

data class QuotaUsageResponse(
    val hasTrialAuth: Boolean? = null
)
