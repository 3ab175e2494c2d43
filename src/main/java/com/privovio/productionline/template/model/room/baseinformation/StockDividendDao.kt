/*
 * Room DAO for the stock dividend table.
 */
package com.privovio.productionline.template.model.room.baseinformation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockDividendDao {

    /**
     * REPLACE means a second insert for the same stockNumber overwrites the stored dividend
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg baseInformationDtNo15444974Entity: StockDividendEntity): List<Long>

    /**
     * Null when no row has this stockNumber; as the primary key, it matches at most one row.
     */
    @Query("SELECT * FROM ${StockDividendEntity.TEMPLATE_STOCK_DIVIDEND_ENTITY_TABLE_NAME} WHERE stockNumber = :stockNumber ORDER BY stockNumber ASC LIMIT 1")
    suspend fun query(stockNumber: String): StockDividendEntity?

    @Query("DELETE FROM ${StockDividendEntity.TEMPLATE_STOCK_DIVIDEND_ENTITY_TABLE_NAME} WHERE stockNumber NOT IN (SELECT DISTINCT stockNumber FROM ${StockDividendEntity.TEMPLATE_STOCK_DIVIDEND_ENTITY_TABLE_NAME} ORDER BY stockNumber DESC LIMIT 100)")
    suspend fun deleteExpired(): Int
}
