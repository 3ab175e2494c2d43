/*
 * Models the rows of the chat list as a closed hierarchy: real messages, which are either read or
 * unread, plus day and unread divider rows that carry no message data. Both message kinds share
 * the abstract fields of ShowMessage and its ordering, so a mixed list of them sorts together. An
 * unread message becomes read by mapToRead, which copies every field into a new Read, since the
 * data classes are immutable.
 */
package com.privovio.chat.model.variable

import com.privovio.chat.base.model.variable.Content

/**
 * 聊天列表上的一列：訊息、日期分隔線或未讀分隔線
 */
sealed class ChatMessage {

    /**
     * 顯示的訊息，依時間(同時間依 id)排序
     */
    sealed class ShowMessage : ChatMessage(), Comparable<ShowMessage> {
        abstract val id: Long

        /**
         * 訊息所在的聊天室 id
         */
        abstract val senderId: Long
        abstract val sender: ChatUser
        abstract val type: String
        abstract val content: Content
        abstract val replyMessage: ShowMessage?
        abstract val timestamp: Long

        /**
         * 訊息中網址的 OG 資料，null 代表還沒取得
         */
        abstract val ogData: List<OGData>?

        val chatUser: ChatUser
            get() = sender

        val ogCollection: List<OGData>?
            get() = ogData

        /**
         * Orders by timestamp first and by id only on ties, e.g. (t=100, id=9) sorts before
         * (t=200, id=1), and (t=100, id=3) before (t=100, id=9).
         */
        override fun compareTo(other: ShowMessage): Int =
            compareValuesBy(this, other, { it.timestamp }, { it.id })

        /**
         * 已讀訊息
         */
        data class Read(
            override val id: Long,
            override val senderId: Long,
            override val sender: ChatUser,
            override val type: String,
            override val content: Content,
            override val replyMessage: ShowMessage?,
            override val timestamp: Long,
            override val ogData: List<OGData>? = null
        ) : ShowMessage()

        /**
         * 未讀訊息
         */
        data class UnRead(
            override val id: Long,
            override val senderId: Long,
            override val sender: ChatUser,
            override val type: String,
            override val content: Content,
            override val replyMessage: ShowMessage?,
            override val timestamp: Long,
            override val ogData: List<OGData>? = null
        ) : ShowMessage() {
            fun mapToRead(): Read = Read(id, senderId, sender, type, content, replyMessage, timestamp, ogData)
        }
    }

    /**
     * 每天第一則訊息前的日期
     */
    data class MessageDayDivider(val dayText: String) : ChatMessage()

    /**
     * 第一則未讀訊息前的分隔線
     */
    object UnReadDivider : ChatMessage()
}
