// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody

/** Asks for the [take] most discussed stocks after [skip], of one market type when given. */
data class GetPopularStocksParam(
    val take: Int = 20,
    val skip: Int = 0,
    val marketType: Int? = null
)
