/*
 * Represents a video in the video list and builds it from media info. Fields the media info
 * doesn't supply are filled with fixed defaults. isVip and isFree are both derived from price.
 */
package com.privovio.community.variable.video

import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo

/**
 * 影片列表的一部影片
 *
 * @property hasAuth 使用者是否可觀看
 * @property price 價格, 0 為免費
 */
data class VideoPost(
    val id: Long,
    val title: String,
    val subTitle: String,
    val createTimeMillis: Long,
    val releaseTimeMillis: Long,
    val expiredTimeMillis: Long,
    val thumbnailUrl: String,
    val authorName: String,
    val viewCount: Int,
    val isVip: Boolean,
    val hasAuth: Boolean,
    val price: Double
) {
    /**
     * Only an exact 0.0 counts as free. For example, 30.0 gives isFree false and isVip true, while
     * a negative price gives false for both.
     */
    val isFree: Boolean
        get() = price == 0.0

    /**
     * @suppress
     */
    class Builder {
        /**
         * A media without an id gives null.
         */
        fun build(info: MediaInfo): VideoPost? {
            val id = info.id ?: return null
            // A missing price becomes 0.0, so the video is treated as free and not VIP.
            val price = info.price ?: 0.0
            return VideoPost(
                id = id,
                title = info.title.orEmpty(),
                subTitle = "",
                createTimeMillis = info.createTime ?: 0L,
                releaseTimeMillis = info.createTime ?: 0L,
                expiredTimeMillis = 0L,
                thumbnailUrl = info.previewImageUrl.orEmpty(),
                authorName = "",
                viewCount = 0,
                isVip = price > 0.0,
                hasAuth = info.hasAuth ?: false,
                price = price
            )
        }
    }
}
