package com.privovio.community.source.local.photo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.concurrent.TimeUnit

/**
 * 暫存的照片檔 (table photopaths): [timeMillis] 是到期時間, 到期後開啟資料庫時刪除檔案.
 */
@Entity(tableName = "photopaths")
data class PhotoPath(
    @ColumnInfo(name = "path")
    val path: String,
    @PrimaryKey
    @ColumnInfo(name = "timeMillis")
    val timeMillis: Long = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
)
