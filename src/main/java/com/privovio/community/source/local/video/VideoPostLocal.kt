/*
 * Maps one cached video post to a row of the videoposts table, keyed by its id, and converts field
 * by field in both directions between that row and the VideoPost model. toPost and fromPost both
 * pass the twelve values by position, so a field added to the table also has to be added to both
 * conversions in the matching slot.
 */
package com.privovio.community.source.local.video

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.video.VideoPost

/**
 * 影片列表快取 (table videoposts).
 */
@Entity(tableName = "videoposts")
data class VideoPostLocal(
    @PrimaryKey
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
     * Builds a new VideoPost from the stored values and leaves this row unchanged.
     */
    fun toPost(): VideoPost = VideoPost(id, title, subTitle, createTimeMillis, releaseTimeMillis, expiredTimeMillis,
        thumbnailUrl, authorName, viewCount, isVip, hasAuth, price)

    companion object {
        fun fromPost(post: VideoPost): VideoPostLocal = VideoPostLocal(post.id, post.title, post.subTitle,
            post.createTimeMillis, post.releaseTimeMillis, post.expiredTimeMillis, post.thumbnailUrl, post.authorName,
            post.viewCount, post.isVip, post.hasAuth, post.price)
    }
}
