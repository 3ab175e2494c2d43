// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.createarticletoocean.requestbody

/** A suggestion sent to the app's own board, with the device it came from. */
data class SubmitAdviceParam(
    val content: String,
    val androidVersion: String,
    val version: String,
    val mobile: String
)
