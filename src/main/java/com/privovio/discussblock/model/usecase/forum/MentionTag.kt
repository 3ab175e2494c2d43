package com.privovio.discussblock.model.usecase.forum

/**
 * 標記 comm 資料
 * @property commKey 標記 comm id
 * @property commName 標記 comm 名稱
 */
data class MentionTag(
    val commKey: String,
    val commName: String
)
