// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody

/** Popular stocks, valid for [updatedInSeconds] seconds. */
data class PopularStockCollection(
    val stocks: List<PopularStock?>? = null,
    val updatedInSeconds: Long? = null
)

/** A popular stock and its place in the list ([ranking] 1 is the most popular). */
data class PopularStock(
    val key: String? = null,
    val name: String? = null,
    val ranking: Int? = null
)
