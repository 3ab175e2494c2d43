/*
 * Stores a received message through chatDao when it parses, then removes its matching pending send
 * from sendDao, if there is one.
 */
package com.privovio.chat.model

import com.privovio.chat.model.web.realtime.message.BaseReceive

internal suspend fun ChatRoomModel.saveReceivedMessage(message: BaseReceive) {
    val localMessage = message.parseToLocalMessage()
    if (localMessage != null) {
        chatDao.insertNewMessage(localMessage)
    }

    //with local send
    val localSend = message.parseToLocalSend() ?: return
    sendDao.removeSend(arrayOf(localSend))
}
