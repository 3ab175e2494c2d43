// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.portal.service.api

/** Stock ids per list: listed and OTC, with stock futures, day-tradable, with warrants. */
data class PortalTarget(
    val tseAndOtc: List<String>? = null,
    val stockFutures: List<String>? = null,
    val dayTrade: List<String>? = null,
    val issuanceOfWarrants: List<String>? = null
)
