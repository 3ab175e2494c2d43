/*
 * Reads the latest history rows for a key, inserts with replace, and empties the whole table, all
 * as suspend calls.
 */
package com.privovio.productionline.template.model.room.securitieslending

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SecuritiesLendingHistoryEntityDao {

    /**
     * Returns at most 35 rows for one key, largest date first; with 50 stored rows for a key, the
     * 35 newest come back and the older 15 are skipped.
     */
    @Query("SELECT * FROM ${SecuritiesLendingHistoryEntity.TEMPLATE_STOCK_SECURITIES_LENDING_HISTORY_ENTITY} WHERE comm_key = :commKey ORDER BY date DESC LIMIT 35")
    suspend fun queryAll(commKey : String) : List<SecuritiesLendingHistoryEntity>

    /**
     * 同個 comKey
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg history : SecuritiesLendingHistoryEntity) : List<Long>

    /**
     * Clears the table.
     */
    @Query("DELETE FROM ${SecuritiesLendingHistoryEntity.TEMPLATE_STOCK_SECURITIES_LENDING_HISTORY_ENTITY}")
    suspend fun deleteExpired() : Int
}
