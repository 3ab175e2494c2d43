package com.privovio.discussblock.model.repository.forum

/**
 * A stock an article mentions.
 *
 * @property commKey 標記 comm id
 * @property commName 標記 comm 名稱
 */
data class MentionTag(
    val commKey: String,
    val commName: String
)
