/*
 * Room entity keeping one row per stock key in stocktaghistorys, with the tag's name, a bull/bear
 * code and the timeMillis used to sort rows.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 使用者最近標記過的個股 (table stocktaghistorys), 每個個股一列.
 */
@Entity(tableName = "stocktaghistorys")
data class StockTagHistory(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "bullBear")
    val bullBear: Int,
    @ColumnInfo(name = "timeMillis")
    val timeMillis: Long
) {
    /**
     * Rebuilds a StockTag without timeMillis; the stored int goes through StockTag.BullBear.from.
     */
    fun toTag(): StockTag = StockTag(key, name, StockTag.BullBear.from(bullBear))
}
