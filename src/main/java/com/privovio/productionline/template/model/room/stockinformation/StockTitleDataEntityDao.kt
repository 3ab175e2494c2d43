/*
 * Reads, upserts and purges the stock title cache. Both reads return only rows whose expired_time
 * is later than nowTime, so stale rows are hidden before deleteExpired removes them.
 */
package com.privovio.productionline.template.model.room.stockinformation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.productionline.template.model.room.stockinformation.StockTitleDataEntity.Companion.TEMPLATE_STOCK_TITLE_DATA_CACHE_TABLE_NAME

@Dao
interface StockTitleDataEntityDao {
    @Query("Select * From $TEMPLATE_STOCK_TITLE_DATA_CACHE_TABLE_NAME where expired_time > :nowTime")
    suspend fun queryAll(nowTime:Long):List<StockTitleDataEntity>

    /**
     * Room expands stockList into the IN clause. Because the reads use > and the delete uses <, a
     * row whose expired_time equals nowTime is not returned and is also not deleted.
     */
    @Query("Select * From $TEMPLATE_STOCK_TITLE_DATA_CACHE_TABLE_NAME where stock_number IN (:stockList) AND expired_time > :nowTime")
    suspend fun queryAll(stockList:List<String>,nowTime:Long):List<StockTitleDataEntity>

    /**
     * REPLACE overwrites any existing row with the same stock_number, and the call returns one row
     * ID per array element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(stockTitleDataEntity: Array<StockTitleDataEntity>):List<Long>

    @Query("Delete From $TEMPLATE_STOCK_TITLE_DATA_CACHE_TABLE_NAME where expired_time < :nowTime")
    suspend fun deleteExpired(nowTime:Long):Int
}
