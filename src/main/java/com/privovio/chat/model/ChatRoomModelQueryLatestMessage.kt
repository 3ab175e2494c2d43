package com.privovio.chat.model

import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam

/**
 * Return the latest messages, as many as the param's fetch count
 * */
suspend fun ChatRoomModel.queryLatestMessage(param: HistoryApiParam) =
    chatDao.getLatestMessage(roomId, (param as HistoryApiParam.FromLatest).fetchCount)
