package com.privovio.chat.model.localdb.unsend

import java.util.Calendar
import java.util.Locale

/**
 * 尚未發送成功的訊息，存在本地端
 */
data class LocalSend(
    val state: Int,        //狀態
    val chatroomId: Long,  //要發送的聊天室 id
    val senderId: Long,    //要發送人
    val content: Map<String, String>, //訊息內容
    val type: String, //訊息類別
    val timestamp: Long = Calendar.getInstance(Locale.TAIWAN).timeInMillis, //發送的時間
)
