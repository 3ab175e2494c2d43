/*
 * Selects which list ChannelListUseCaseImpl pages through for a given channel id.
 */
package com.privovio.discussblock.model.usecase.channel

sealed class Request {
    data class Following(
        val channelId: Long
    ) : Request()

    data class Followed(
        val channelId: Long
    ) : Request()
}
