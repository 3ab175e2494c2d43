/*
 * Reads, writes and empties the stock property table through suspend calls, which must run inside
 * a coroutine.
 */
package com.privovio.productionline.template.model.room.property

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockPropertyEntityDao {

    /**
     * No ORDER BY, so row order is not guaranteed; an empty table gives an empty list.
     */
    @Query("SELECT * FROM ${StockPropertyEntity.TEMPLATE_STOCK_PROPERTY_ENTITY_TABLE_NAME}" )
    suspend fun queryAll() : List<StockPropertyEntity>

    /**
     * A row whose stock number already exists is replaced, and the result holds one row ID per
     * argument.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entity : StockPropertyEntity) : List<Long>

    /**
     * Clears the table.
     */
    @Query("DELETE FROM ${StockPropertyEntity.TEMPLATE_STOCK_PROPERTY_ENTITY_TABLE_NAME}")
    suspend fun deleteExpired() : Int
}
