// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.extension.toFilePart
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.chat.service.api.chatroom.ChatRoomRoleResponseBody
import com.privovio.backend2.chat.service.api.chatroom.ReportParam
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.HistoryMessageResponseBody
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import java.io.File

/** The chat room service as the app uses it: every call answers a [Result]. */
interface ChatRoomWeb {
    suspend fun getHistoryMessage(param: HistoryApiParam): Result<HistoryMessageResponseBody>
    suspend fun deleteMessage(roomId: Long, messageId: Long): Result<Unit>

    /** Uploads an image for a message; answers its address. */
    suspend fun uploadImage(roomId: Long, image: File): Result<String>
    suspend fun getRoles(roomId: Long): Result<ChatRoomRoleResponseBody>
    suspend fun getOnlineUserCount(roomId: Long): Result<Long>
    suspend fun getAllUser(roomId: Long): Result<List<Long>>
    suspend fun getUserProfiles(userIds: List<Long>): Result<List<UserProfileResponseBody>>

    /** The signed-in member's own profile (its member id and properties). */
    suspend fun getMyProfile(): Result<UserProfileResponseBody>
    suspend fun report(roomId: Long, userId: Long, messageId: Long, description: String): Result<Boolean>
}

class ChatRoomWebImpl(private val service: ChatRoomService, private val setting: Setting) : ChatRoomWeb {

    private val bearer: String
        get() = setting.accessToken.createAuthorizationBearer()

    override suspend fun getHistoryMessage(param: HistoryApiParam) = runCatching {
        val from = when (param) {
            is HistoryApiParam.FromLatest -> "latest"
            is HistoryApiParam.FromOldest -> "oldest"
        }
        service.getHistoryMessage(bearer, param.roomId, from, param.token, param.maxSize).checkIsSuccessful().requireBody()
    }

    override suspend fun deleteMessage(roomId: Long, messageId: Long) = runCatching {
        service.deleteMessage(bearer, roomId, messageId).checkIsSuccessful()
        Unit
    }

    override suspend fun uploadImage(roomId: Long, image: File) = runCatching {
        service.uploadImage(bearer, roomId, image.toFilePart("image")).checkIsSuccessful().requireBody().url
            ?: throw EmptyBodyException()
    }

    override suspend fun getRoles(roomId: Long) = runCatching {
        service.getRoles(bearer, roomId).checkIsSuccessful().requireBody()
    }

    override suspend fun getOnlineUserCount(roomId: Long) = runCatching {
        service.getOnlineUserCount(bearer, roomId).checkIsSuccessful().requireBody().count ?: 0L
    }

    override suspend fun getAllUser(roomId: Long) = runCatching {
        service.getAllUser(bearer, roomId).checkIsSuccessful().requireBody()
    }

    override suspend fun getUserProfiles(userIds: List<Long>) = runCatching {
        service.getUserProfiles(bearer, userIds.joinToString(",")).checkIsSuccessful().requireBody()
    }

    override suspend fun getMyProfile() = runCatching {
        service.getMyProfile(bearer).checkIsSuccessful().requireBody()
    }

    override suspend fun report(roomId: Long, userId: Long, messageId: Long, description: String) = runCatching {
        service.report(bearer, roomId, ReportParam(userId, messageId, description)).checkIsSuccessful().requireBody()
            .isSuccess ?: false
    }
}
