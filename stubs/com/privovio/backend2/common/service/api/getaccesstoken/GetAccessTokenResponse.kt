// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.common.service.api.getaccesstoken

/** A token for the maker's web pages, opened with the member signed in. */
data class GetAccessTokenResponse(
    val accessToken: String? = null
)
