package com.privovio.discussblock.model.repository.forum

/**
 * An article's author as the services describe it.
 *
 * @property id 創作者頻道 id (0 when the service sent no author)
 * @property name 創作者名稱
 * @property avatar 創作者大頭貼連結
 * @property level 創作者等級
 * @property isFan 是否有追蹤創作者
 */
data class Author(
    val id: Long,
    val name: String,
    val avatar: String,
    val level: Int,
    val isFan: Boolean
) {
    /**
     * The same author as the mobile forum service names its fields.
     */
    constructor(
        id: Long,
        level: Int,
        isFollowed: Boolean,
        nickname: String,
        icon: String
    ) : this(id = id, name = nickname, avatar = icon, level = level, isFan = isFollowed)

    val channelId: Long get() = id
    val channelName: String get() = name
    val image: String get() = avatar
    val currentLevel: Int get() = level
    val isFollowing: Boolean get() = isFan
}
