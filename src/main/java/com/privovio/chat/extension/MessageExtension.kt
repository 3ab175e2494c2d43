/*
 * Converts a server history message into a local record marked as sent, but only when all six
 * required fields are present.
 */
package com.privovio.chat.extension

import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.chat.model.localdb.hassend.LocalMessage

internal fun Message.parseToLocal(): LocalMessage? {
    // A null id, chatroom, type, content, sender or timestamp makes the whole result null.
    return this.id?.let { messageId ->
        this.chatroomId?.let { chatroomId ->
            this.type?.let { type ->
                this.content?.let { content ->
                    this.senderId?.let { senderId ->
                        this.timestamp?.let { timeStamp ->
                            LocalMessage(id = messageId, chatroomId = chatroomId, type = type, content = content, senderId = senderId, timestamp = timeStamp, hasSend = true)
                        }
                    }
                }
            }
        }
    }
}
