/*
 * Converts messages from three sources into displayable ChatMessage.ShowMessage.UnRead items:
 * server history responses, realtime socket receives and locally stored rows. Each public parse
 * first turns the type name and content map into a Content through parseContent. A source-specific
 * builder then copies the id, room, sender, type and timestamp. A null content map, an unknown
 * type name or, for server and socket input, a null type or any missing required field makes the
 * result null.
 */
package com.privovio.chat.model

import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.localdb.hassend.LocalMessage
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatUser
import com.privovio.chat.model.web.realtime.message.BaseReceive

/**
 * Holds no state, so each call's result depends only on its argument.
 */
class ShowMessageParser {

    /**
     * 把後台傳回來的訊息轉成要show的訊息
     */
    fun parse(message: Message): ChatMessage.ShowMessage? {
        val type = message.type
        // A null type ends the chain with null before the content map is looked at.
        return type?.let {
            parseContent(
                typeName = it,
                content = message.content
            )
        }?.let {
            // Runs only when parseContent produced a Content; messageParse can still return null
            // if a required field is missing.
            messageParse(
                content = message,
                showMessage = it
            )
        }
    }

    /**
     * Uses the same two-step chain as the history overload, applied to messages that arrive over
     * the realtime connection.
     */
    fun parse(receive: BaseReceive): ChatMessage.ShowMessage? {
        val type = receive.type
        return type?.let {
            parseContent(
                typeName = it,
                content = receive.content
            )
        }?.let {
            receiveParse(
                content = receive,
                showMessage = it
            )
        }
    }

    /**
     * The local type is a non-null String, so here only an unknown type name or a null content map
     * gives null.
     */
    fun parse(local: LocalMessage): ChatMessage.ShowMessage? {
        return parseContent(
            typeName = local.type,
            content = local.content
        )?.let {
            localParse(
                content = local,
                showMessage = it
            )
        }
    }

    private fun parseContent(
        typeName: String,
        content: Map<String, String>?
    ): Content? {
        // A null content map gives null for every type name, Empty included.
        return if (content != null) {
            // Matching is exact and case-sensitive, so "text" or "IMAGE" falls to else and the
            // whole message is dropped.
            when (typeName) {
                "Text" -> parseTextContent(content)
                "Image" -> parseToImageContent(content)
                "Sticker" -> parseToStickerContent(content)
                "Empty" -> parseToEmptyContent(content)
                else -> null
            }
        } else null
    }

    private fun parseTextContent(
        content: Map<String, String>
    ): Content = Content.Text.parse(content)

    private fun parseToStickerContent(
        content: Map<String, String>
    ): Content = Content.Sticker.parse(content)

    private fun parseToImageContent(
        content: Map<String, String>
    ): Content = Content.Image.parse(content)

    private fun parseToEmptyContent(
        content: Map<String, String>
    ): Content = Content.Empty.parse(content)

    /**
     * 把Message轉成要顯示的訊息資料
     */
    private fun messageParse(
        content: Message,
        showMessage: Content
    ): ChatMessage.ShowMessage? {
        val id = content.id
        val chatRoomId = content.chatroomId
        val senderId = content.senderId
        val type = content.type
        val timeStamp = content.timestamp
        // All five fields must be present; a message with a null timestamp is dropped even though
        // its content parsed.
        return if (id != null && chatRoomId != null && senderId != null && type != null && timeStamp != null) {
            // Every parsed message starts as UnRead with no reply message; saveLastReadInfo later
            // converts cached messages to their read form.
            ChatMessage.ShowMessage.UnRead(
                id = id,
                senderId = chatRoomId,
                sender = ChatUser(senderId),
                type = type,
                content = showMessage,
                replyMessage = null,
                timestamp = timeStamp
            )
        } else null
    }

    private fun receiveParse(
        content: BaseReceive,
        showMessage: Content
    ): ChatMessage.ShowMessage? {
        val id = content.id
        val chatRoomId = content.chatroomId
        val senderId = content.senderId
        val type = content.type
        val timeStamp = content.timestamp
        // Applies the same five-field null check as messageParse, to the realtime receive's
        // fields.
        return if (id != null && chatRoomId != null && senderId != null && type != null && timeStamp != null) {
            ChatMessage.ShowMessage.UnRead(
                id = id,
                senderId = chatRoomId,
                sender = ChatUser(senderId),
                type = type,
                content = showMessage,
                replyMessage = null,
                timestamp = timeStamp
            )
        } else null
    }

    /**
     * Uses LocalMessage fields directly with no null checks, so this builder never returns null.
     */
    private fun localParse(
        content: LocalMessage,
        showMessage: Content
    ): ChatMessage.ShowMessage {
        return ChatMessage.ShowMessage.UnRead(
            id = content.id,
            senderId = content.chatroomId,
            sender = ChatUser(id = content.senderId),
            type = content.type,
            content = showMessage,
            replyMessage = null,
            timestamp = content.timestamp
        )
    }

}
