// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.followchannel

data class FollowChannelResponse(
    val isSuccess: Boolean? = null
)

data class FollowChannelParam(
    val channelId: Long
)
