/*
 * Saves the current sender's last-read message id and timestamp to shared preferences. It then
 * rewrites the messages cached in messageMap through parseToShowMessageRead, using that same
 * timestamp.
 */
package com.privovio.chat.model

import com.privovio.chat.model.sharedPref.HasReadInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 紀錄已讀到某一則訊息中，並把目前ChatModel有的所有訊息更新成已讀
 */
internal suspend fun ChatRoomModel.saveLastReadInfo(lastStopMessageId: Long, timeStamp: Long) {
    val readInfo = HasReadInfo(
        memberId = senderId,
        lastStopMessageId = lastStopMessageId,
        timeStamp = timeStamp
    )
    sharedPreferences.saveReadInfoToMap(readInfo)
    //把現有的訊息更新成已讀的
    withContext(Dispatchers.IO) {
        val list = messageMap.values.parseToShowMessageRead(
            readInfo.timeStamp
        )
        // putAll replaces entries that have the same id, so converted messages overwrite their old
        // versions instead of being added beside them.
        messageMap.putAll(list.map { it.id to it })
    }
}
