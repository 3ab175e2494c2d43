/*
 * Two request variants for channel queries, each holding a channel id plus fetch and skip counts.
 */
package com.privovio.discussblock.model.repository.channel

sealed class Request {
    data class Following(
        val channelId: Long,
        val fetchCount: Int,
        val skipCount: Int
    ) : Request()

    data class Followed(
        val channelId: Long,
        val fetchCount: Int,
        val skipCount: Int
    ) : Request()
}
