package com.privovio.chat.extension

import com.privovio.chat.model.variable.ChatMessage

/**
 * Compares [ChatMessage.ShowMessage.timestamp] with the received timestamp.
 * If it is not later than the received timestamp, returns the mapToRead object.
 */
internal fun ChatMessage.ShowMessage.checkIsRead(timeStamp: Long): ChatMessage.ShowMessage {
    return when (val item = this) {
        is ChatMessage.ShowMessage.UnRead -> {
            // Equal timestamps count as read. A Read message is returned unchanged, so this never
            // turns a message unread.
            if (item.timestamp <= timeStamp) {
                item.mapToRead()
            } else {
                item
            }
        }
        is ChatMessage.ShowMessage.Read -> {
            item
        }
    }
}
