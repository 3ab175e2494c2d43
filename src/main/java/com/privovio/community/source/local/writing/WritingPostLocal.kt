/*
 * Maps one cached article to a row of writingposts, keyed by its id, and converts between that row
 * and the WritingPost model. The row keeps the creation time as epoch milliseconds and stores the
 * tags through StringFavoriteGroupConverters. toPost turns the milliseconds back into a Calendar,
 * and Builder.build takes them from the post's Calendar.
 */
package com.privovio.community.source.local.writing

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.privovio.community.source.local.labelstock.StringFavoriteGroupConverters
import com.privovio.community.variable.writing.WritingPost
import java.util.Calendar

/**
 * 文章列表快取 (table writingposts).
 */
@Entity(tableName = "writingposts")
@TypeConverters(StringFavoriteGroupConverters::class)
data class WritingPostLocal(
    @PrimaryKey
    val id: Long,
    val title: String,
    val imageUrl: String,
    val createTime: Long,
    val price: Int,
    val viewCount: Int,
    val coAuthorName: String,
    val tags: List<String>,
    val blogId: String
) {
    /**
     * Creates a new Calendar with the default time zone and locale on each call, then sets its
     * instant. A createTime of 0 gives the epoch instant.
     */
    fun toPost(): WritingPost = WritingPost(
        id = id,
        title = title,
        imageUrl = imageUrl,
        createTime = Calendar.getInstance().apply { timeInMillis = createTime },
        price = price,
        viewCount = viewCount,
        coAuthorName = coAuthorName,
        tags = tags,
        blogId = blogId
    )

    /**
     * @suppress
     */
    class Builder {
        // Copies each field as it is. The Calendar is reduced to timeInMillis, so its time zone
        // and locale are not stored and toPost uses the defaults in their place.
        fun build(post: WritingPost): WritingPostLocal? = WritingPostLocal(
            id = post.id,
            title = post.title,
            imageUrl = post.imageUrl,
            createTime = post.createTime.timeInMillis,
            price = post.price,
            viewCount = post.viewCount,
            coAuthorName = post.coAuthorName,
            tags = post.tags,
            blogId = post.blogId
        )
    }
}
