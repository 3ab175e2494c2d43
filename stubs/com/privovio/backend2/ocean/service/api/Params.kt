// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api

data class ImpeachParam(
    val articleId: Long,
    val description: String
)

data class CollectParam(
    val articleId: Long,
    val isCollect: Boolean
)

data class ChannelParam(
    val channelId: Long
)
