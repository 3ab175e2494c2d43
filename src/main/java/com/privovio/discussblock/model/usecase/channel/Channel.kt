/*
 * Immutable snapshot of one channel as listed by ChannelListUseCase, with its counters, follow
 * flag and level.
 */
package com.privovio.discussblock.model.usecase.channel

data class Channel(
    val channelId: Long,
    val channelName: String,
    val description: String,
    val image: String,
    val fansCount: Int,
    val likeCount: Int,
    val articleCount: Int,
    val isFollowed: Boolean,
    val attentionCount: Int,
    val answersCount: Int,
    val level: Int,
)
