package com.privovio.discussblock.model.usecase.forum

/**
 * @property channelId 創作者 id
 * @property channelName 創作者名稱
 * @property image 創作者大頭貼連結
 * @property currentLevel 創作者等級
 * @property isFollowing 是否有追蹤創作者
 */
data class Author(
    val channelId: Long,
    val channelName: String,
    val image: String,
    val currentLevel: Int,
    val isFollowing: Boolean
)
