package com.privovio.community.model.livestream.detail.chat

import com.privovio.community.variable.livestream.LiveChatMessage
import java.io.File

/**
 * 直播聊天室: 歷史訊息, 線上人數, 收送訊息.
 */
interface ChatRepository {
    suspend fun getHistory(roomId: Long): Result<List<LiveChatMessage>>

    suspend fun getOnlineCount(roomId: Long): Result<Long>

    /** Opens the room's socket; each message sent in the room, ours included, goes to [onMessage]. */
    fun connect(roomId: Long, onMessage: (LiveChatMessage) -> Unit)

    fun disconnect()

    fun sendText(text: String): Boolean

    fun sendSticker(url: String): Boolean

    /** Uploads the image and its thumbnail, then sends it to the room. */
    suspend fun sendImage(image: File, thumbnail: File): Result<Unit>
}
