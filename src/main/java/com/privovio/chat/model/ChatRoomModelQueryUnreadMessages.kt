package com.privovio.chat.model

/**
 * Return messages by start time
 * */
suspend fun ChatRoomModel.queryUnreadMessages(startTime: Long) =
    chatDao.queryAllMessageAfterTimeStamp(roomId, startTime)
