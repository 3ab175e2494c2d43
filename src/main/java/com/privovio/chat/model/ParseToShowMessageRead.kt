/*
 * Runs each shown message through checkIsRead against one shared timestamp, returning a new list
 * in the same order.
 */
package com.privovio.chat.model

import com.privovio.chat.extension.checkIsRead
import com.privovio.chat.model.variable.ChatMessage

internal suspend fun Iterable<ChatMessage.ShowMessage>.parseToShowMessageRead(
    timeStamp: Long
): List<ChatMessage.ShowMessage> {
    return this.map { item ->
        item.checkIsRead(timeStamp = timeStamp)
    }
}
