/*
 * Pairs an author id with the list of manager ids for a channel.
 */
package com.example.forum.model.data

data class ChannelManagers(
    val authorId: Long,
    val managersIdList: List<Long>
)
