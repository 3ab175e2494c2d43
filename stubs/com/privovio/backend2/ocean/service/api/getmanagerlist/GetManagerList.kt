// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.getmanagerlist

/** Who runs a club channel: its creator and its managers. */
data class GetManagerList(
    val creator: ChannelManager? = null,
    val managers: List<ChannelManager?>? = null
)

data class ChannelManager(
    val channelId: Long? = null,
    val channelName: String? = null,
    val image: String? = null
)
