package com.privovio.community.source.local.db.sticker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 最近使用的貼圖 (table StickerHistory).
 */
@Entity(tableName = "StickerHistory")
data class Sticker(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    @ColumnInfo(name = "folder_image")
    val folderImage: String,
    @ColumnInfo(name = "remote_url")
    val remoteUrl: String,
    @ColumnInfo(name = "create_time")
    val createTime: Long
)
