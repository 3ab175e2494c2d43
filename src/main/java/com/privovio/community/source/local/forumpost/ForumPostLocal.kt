package com.privovio.community.source.local.forumpost

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters

import com.privovio.community.source.local.forumpost.converters.CalendarConverters
import com.privovio.community.source.local.forumpost.converters.PostFooterConverters
import com.privovio.community.source.local.forumpost.converters.PostHeaderConverters
import com.privovio.community.source.local.forumpost.converters.PostMessageConverters
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage

import java.util.Calendar

/**
 * 文章
 */
@Entity(
    tableName = "forumposts",
    primaryKeys = ["id"]
)
/**
 * Keyed by the post id; channel_id tells which club the post belongs to. is_announcement exists only
 * from schema version 2 on.
 */
@Keep
data class ForumPostLocal(

    /**
     * 唯一值
     */
    @ColumnInfo(name = "id")
    val id: Long,

    /**
     * 子版 id
     */
    @ColumnInfo(name = "channel_id")
    val channelId: Long,

    /**
     * 創建時間
     */
    @TypeConverters(CalendarConverters::class)
    @ColumnInfo(name = "create_time")
    val createTime: Calendar,

    /**
     * 更新時間
     */
    @ColumnInfo(name = "update_time")
    @TypeConverters(CalendarConverters::class)
    val updateTime: Calendar,

    /**
     * 最頂端 ui
     */
    @ColumnInfo(name = "header")
    @TypeConverters(PostHeaderConverters::class)
    val header: PostHeader,

    /**
     * 內容
     */
    @ColumnInfo(name = "message")
    @TypeConverters(PostMessageConverters::class)
    val message: PostMessage,

    /**
     * 最底部 ui
     */
    @ColumnInfo(name = "footer")
    @TypeConverters(PostFooterConverters::class)
    val footer: PostFooter,

    /**
     * 是否已刪除
     */
    @ColumnInfo(name = "is_delete")
    val isDelete: Boolean,

    /**
     * 是否為置頂公告
     */
    @ColumnInfo(name = "is_announcement")
    val isAnnouncement: Boolean
)
