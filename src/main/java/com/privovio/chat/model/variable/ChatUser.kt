package com.privovio.chat.model.variable

data class ChatUser(
    val userId: Long,
    val userName: String = DEFAULT_NAME,
    val userImageUrl: String = "",
    val fetchCount: Int = 0
) {
    /**
     * True only while every field except userId still holds its default.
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
