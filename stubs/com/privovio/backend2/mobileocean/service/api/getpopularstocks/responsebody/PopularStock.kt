// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody

/** Popular stocks, valid for [updatedInSeconds] seconds. */
data class PopularStockCollection(
    val stocks: List<PopularStock?>? = null,
    val updatedInSeconds: Long? = null
)

data class PopularStock(
    val key: String? = null,
    val name: String? = null
)
