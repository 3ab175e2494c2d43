package com.privovio.additionalinformation.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * One cached history row: [data] is the row's cells, [saveType] the class and key it was fetched
 * for, [comparison] its place in the series.
 */
@Entity(tableName = AdditionEntity.TABLE_NAME)
data class AdditionEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "save_type")
    val saveType: String,
    @ColumnInfo(name = "data")
    val data: List<String>,
    @ColumnInfo(name = "comparison")
    val comparison: Long,
    @ColumnInfo(name = "cache_expired_time")
    val cacheExpiredTime: Long,
    @ColumnInfo(name = "version")
    val version: Int
) {
    companion object {
        const val TABLE_NAME = "addition_cache"
    }
}

/**
 * A cached row as read back: its cells and its place in the series.
 */
data class AdditionCache(
    @ColumnInfo(name = "value")
    val value: List<String>,
    @ColumnInfo(name = "comparison")
    val comparison: Long
)

/**
 * Until when the history saved under [saveType] may be read from the cache.
 */
@Entity(tableName = StrategyEntity.TABLE_NAME)
data class StrategyEntity(
    @PrimaryKey
    @ColumnInfo(name = "save_type")
    val saveType: String,
    @ColumnInfo(name = "expired_time")
    val expiredTime: Long,
    @ColumnInfo(name = "version")
    val version: Int
) {
    companion object {
        const val TABLE_NAME = "cache_strategy"
    }
}

/**
 * Keeps the cells of a row as a JSON array.
 */
class RowConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromRow(row: List<String>?): String? = row?.let { gson.toJson(it) }

    @TypeConverter
    fun toRow(value: String?): List<String>? = value?.let { gson.fromJson(it, Array<String>::class.java).toList() }
}
