/*
 * Loads one page of the room's chat history, reading the local database unless isNonUseUser says
 * otherwise and falling back to the remote fetch when the local query returns nothing. Whichever
 * list results is marked against readTimeStamp(param) and passed through dealWithShowMessages.
 * Everything runs inside runCatching, so a remote failure rethrown by getOrThrow ends up as the
 * returned failed Result instead of propagating.
 */
package com.privovio.chat.model

import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import kotlinx.coroutines.withContext

/**
 * 提供[param]拉取訊息
 * 1. 判斷是否有使用該服務
 *     1.1 沒用使用: 打遠端
 *     1.2 有使用: 打本地
 * 2. 解析成已讀的訊息
 */
internal suspend fun ChatRoomModel.getHistoryMessage(param: HistoryApiParam) =
    runCatching {
        // Computed once before the branch, so both FromLatest and FromOldest use the same source
        // decision.
        val isNonUse = isNonUseUser(param)
        val remoteMessages = when (param) {
            is HistoryApiParam.FromLatest -> {
                if (isNonUse) {
                    //無使用該服務，向remote拉取latest message
                    fetchRemoteMessageLatest(param.fetchCount).getOrThrow()
                }
                else {
                    //有使用該服務向手機local拉取最新訊息
                    withContext(ioDispatcher) {
                        // The DAO query runs on ioDispatcher, so the database read stays off the
                        // caller's dispatcher.
                        chatDao.getLatestMessage(roomId, param.fetchCount)
                    }.let {
                        //如果local db沒有訊息，向遠端取得歷史訊息
                        if (it.isEmpty()) {
                            // An empty local result, such as a fresh install, goes to the remote
                            // fetch with the same fetchCount.
                            fetchRemoteMessageLatest(param.fetchCount).getOrThrow()
                        }
                        else {
                            // Local rows go through parseToUnRead so that both branches feed the
                            // same later steps as the remote results.
                            parseToUnRead(it)
                        }
                    }
                }
            }
            is HistoryApiParam.FromOldest -> {
                if (isNonUse) {
                    //無使用該服務，向remote拉取oldest message
                    fetchRemoteMessageOldest(param.fetchCount).getOrThrow()
                }
                else {
                    //同取得最新訊息邏輯，不過這裡是取舊訊息
                    withContext(ioDispatcher) {
                        chatDao.getOldestMessage(roomId, param.fetchCount)
                    }.let {
                        // Same fallback as the latest branch, with a one-line if/else.
                        if (it.isEmpty()) fetchRemoteMessageOldest(param.fetchCount).getOrThrow() else parseToUnRead(it)
                    }
                }
            }
        }

        // Read state is applied only after the source is chosen, so local and remote messages get
        // the same read timestamp.
        remoteMessages
            .parseToShowMessageRead(readTimeStamp(param))
            .dealWithShowMessages()
    }
