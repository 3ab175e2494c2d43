/*
 * Models a live stream and builds it from a CMS live-video detail. Build rejects a missing detail
 * or an id that doesn't parse as an Int, then maps status text to Status, parses the start time,
 * and reads the viewer count from a statistics map.
 */
package com.privovio.community.variable.livestream

import io.privobex.android.sdk.media.api.CmsServiceEndPoint
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 一場直播
 *
 * @property id 直播 id (播放時的 media id 是 "live:<id>", 聊天室 id 也是它)
 * @property startTimeMillis 預定開始時間, 未知時為 null
 * @property onlineCount 目前觀看人數
 */
data class LiveStream(
    val id: Int,
    val title: String,
    val coverUrl: String?,
    val status: Status,
    val startTimeMillis: Long?,
    val onlineCount: Int
) {
    /**
     * Upcoming is also the fallback for any unrecognised or null status text.
     */
    enum class Status { Upcoming, Live, Ended }

    /**
     * @suppress
     */
    class Builder {
        /**
         * A live without a numeric id gives null.
         */
        fun build(detail: CmsServiceEndPoint.LiveVideoDetail?): LiveStream? {
            // Each `return null` inside the constructor arguments leaves build entirely. For
            // example, id "42" gives 42, while "abc" makes the whole result null.
            detail ?: return null
            return LiveStream(
                id = detail.id?.toIntOrNull() ?: return null,
                title = detail.title.orEmpty(),
                coverUrl = detail.cover_url ?: detail.poster_url,
                status = when (detail.status) {
                    "live" -> Status.Live
                    "ended" -> Status.Ended
                    else -> Status.Upcoming
                },
                startTimeMillis = parseTime(detail.start_time),
                onlineCount = (detail.ccu_statistic_summary?.get("current") as? Number)?.toInt() ?: 0
            )
        }

        /**
         * Expects UTC timestamps ending in a literal Z. Any parse failure or exception becomes
         * null, and a new formatter is made per call.
         */
        private fun parseTime(time: String?): Long? = time?.let {
            runCatching {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(it)?.time
            }.getOrNull()
        }
    }
}
