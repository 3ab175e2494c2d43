// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.checkHasJoinedClub

data class HasJoinedClubComplete(
    val isJoin: Boolean? = null
)
