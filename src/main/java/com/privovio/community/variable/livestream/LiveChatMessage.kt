package com.privovio.community.variable.livestream

/**
 * 直播聊天室的一則訊息
 *
 * @property text 文字訊息的內容
 * @property url 圖片或貼圖的網址
 * @property isMe 是否為自己送出的
 */
data class LiveChatMessage(
    val id: Long,
    val senderId: Long,
    val senderName: String,
    val senderImage: String?,
    val type: Type,
    val text: String?,
    val url: String?,
    val timestamp: Long,
    val isMe: Boolean
) {
    enum class Type { Text, Image, Sticker }
}
