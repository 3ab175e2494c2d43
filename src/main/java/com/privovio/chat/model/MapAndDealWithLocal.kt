/*
 * Converts fetched history messages to LocalMessage and hands them to dealWithLocal on
 * ioDispatcher, keeping @Delete entries apart from the rest.
 */
package com.privovio.chat.model

import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.chat.extension.parseToLocal
import com.privovio.chat.model.localdb.hassend.LocalMessage
import kotlinx.coroutines.withContext

/**
 * 轉 [LocalMessage],並且依據處理
 */
internal suspend fun ChatRoomModel.mapAndDealWithLocal(messages: List<Message?>) {
    val deleteMessages = mutableListOf<LocalMessage>()
    val localMessages = mutableListOf<LocalMessage>()
    // Null items, and items parseToLocal rejects, are skipped; each list keeps the input order.
    messages.forEach { item ->
        val thisMessage = item?.parseToLocal() ?: return@forEach
        //delete 和其他要分開
        if (thisMessage.type == "@Delete") {
            deleteMessages.add(thisMessage)
        } else {
            localMessages.add(thisMessage)
        }
    }
    //處理 local db
    withContext(ioDispatcher) {
        // Regular messages go in as varargs and deletions as a named list.
        this@mapAndDealWithLocal.dealWithLocal(*localMessages.toTypedArray(), deleteMessages = deleteMessages)
    }
}
