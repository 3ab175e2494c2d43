/*
 * Reads and writes the expiry row for a stock. replace overwrites the whole row, so every field
 * must be carried over from the stored copy.
 */
package com.privovio.productionline.template.model.room.expiredtime

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockInfoExpiredTimeEntityDao {
    /**
     * Returns null when the stock has no row yet.
     */
    @Query("SELECT * FROM ${StockInfoExpiredTimeEntity.TEMPLATE_STOCK_INFO_EXPIRED_ENTITY_TABLE_NAME} WHERE stock_number = :stockNumber")
    suspend fun findByStockNumber(stockNumber: String): StockInfoExpiredTimeEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace(entity: StockInfoExpiredTimeEntity): Long
}
