// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.chat.service.api.gethistorymessage.request

/**
 * Which page of a room's history to fetch: up to [maxSize] messages from the newest or from the
 * oldest end, continuing after [token] (empty for the first page).
 */
sealed class HistoryApiParam(val token: String, val roomId: Long, val maxSize: Int) {
    val fetchCount: Int
        get() = maxSize

    class FromLatest(token: String, roomId: Long, maxSize: Int) : HistoryApiParam(token, roomId, maxSize)
    class FromOldest(token: String, roomId: Long, maxSize: Int) : HistoryApiParam(token, roomId, maxSize)
}
