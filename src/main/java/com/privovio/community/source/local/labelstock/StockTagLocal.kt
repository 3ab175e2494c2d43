/*
 * Room entity for the stocktags table, keyed by stock key, with conversions to and from the
 * StockTag model.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 可標記的個股 (table stocktags).
 */
@Entity(tableName = "stocktags")
data class StockTagLocal(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "bullBear")
    val bullBear: Int
) {
    /**
     * toTag and fromTag form a pair: fromTag stores bullBear.value, and toTag reads that int back
     * through BullBear.from.
     */
    fun toTag(): StockTag = StockTag(key, name, StockTag.BullBear.from(bullBear))

    companion object {
        fun fromTag(tag: StockTag): StockTagLocal = StockTagLocal(tag.stockKey, tag.name, tag.bullBear.value)
    }
}
