/*
 * Room DAO that stores main force history rows, prunes those dated at or before now, and reads the
 * newest ten for a commKey.
 */
package com.privovio.productionline.template.model.room.mainforce

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntity.Companion.TEMPLATE_STOCK_MAIN_FORCE_HISTORY_ENTITY

@Dao
interface MainForceHistoryEntityDao {
    /**
     * Each entity gets its own rowId in the returned list, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg history: MainForceHistoryEntity): List<Long>

    /**
     * strftime('%s','now') gives Unix seconds, and times 1000 matches millisecond dates, so a date
     * 1000 ms before now is deleted while a future date stays.
     */
    @Query("DELETE FROM $TEMPLATE_STOCK_MAIN_FORCE_HISTORY_ENTITY WHERE date <= (strftime('%s', 'now') * 1000)")
    suspend fun deleteExpired(): Int


    /**
     * Newest first and capped at ten rows; an unknown key yields an empty list.
     */
    @Query("SELECT * FROM $TEMPLATE_STOCK_MAIN_FORCE_HISTORY_ENTITY WHERE comm_key = (:commKey) ORDER BY date DESC LIMIT 10")
    suspend fun queryAll(commKey: String): List<MainForceHistoryEntity>

}
