/*
 * Chat user whose default name, image and fetch count mark a placeholder.
 */
package com.privovio.chat.model.variable

data class ChatUser(
    val id: Long,
    val name: String = DEFAULT_NAME,
    val imageUrl: String = "",
    val role: Int = 0,
    val fetchCount: Int = 0
) {
    val userId: Long get() = id
    val userName: String get() = name
    val userImageUrl: String get() = imageUrl

    /**
     * True only while name, image URL and fetch count all keep their defaults; id and role are not
     * checked.
     */
    fun isDefault(): Boolean {
        return userName == DEFAULT_NAME &&
                userImageUrl.isEmpty() &&
                fetchCount == 0
    }

    companion object {
        private const val DEFAULT_NAME = "..."
    }
}
