// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.getsimplechannelinfo

data class GetSimpleChannelInfoResponse(
    val channelInfo: List<SimpleChannelInfo>? = null
)

data class SimpleChannelInfo(
    val channelId: Long? = null,
    val channelName: String? = null,
    val image: String? = null
)
