// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.chat.service.api.chatroom

import com.privovio.backend2.chat.service.api.variable.Role

/** The member's roles in a room and whether the member asked to join it. */
data class ChatRoomRoleResponseBody(
    val roles: List<Role>? = null,
    val hasRequestJoin: Boolean? = null
)

data class OnlineCountResponseBody(
    val count: Long? = null
)

data class UploadImageResponseBody(
    val url: String? = null
)

data class ReportParam(
    val userId: Long,
    val messageId: Long,
    val description: String
)

data class ReportResponseBody(
    val isSuccess: Boolean? = null
)
