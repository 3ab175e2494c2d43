package com.privovio.community.source.local.db.sticker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 已下載的貼圖清單快取 (table StickerCacheLocal).
 */
@Entity(tableName = "StickerCacheLocal")
data class StickerLocal(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    @ColumnInfo(name = "image_url")
    val imageUrl: String,
    @ColumnInfo(name = "folder_image_url")
    val folderImageUrl: String
)
