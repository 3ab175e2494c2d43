// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.chat.service.api.gethistorymessage.response

/** A chat message; [type] is its kind (text, sticker, image, "@Delete", …), [content] its fields. */
data class Message(
    val id: Long? = null,
    val chatroomId: Long? = null,
    val type: String? = null,
    val content: Map<String, String>? = null,
    val senderId: Long? = null,
    val timestamp: Long? = null
)

/** A page of history and the token that continues it. */
data class HistoryMessageResponseBody(
    val messages: List<Message?>? = null,
    val nextToken: String? = null
)
