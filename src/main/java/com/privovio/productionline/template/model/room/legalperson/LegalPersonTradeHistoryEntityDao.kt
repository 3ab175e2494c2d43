/*
 * Room DAO for the per-day history table. deleteExpired turns date from milliseconds into seconds
 * and deletes rows older than exactly 30 days before the current UTC time, so a row 31 days old
 * goes and one 29 days old stays. queryAll filters only by commKey and sorts by date ascending.
 */
package com.privovio.productionline.template.model.room.legalperson

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LegalPersonTradeHistoryEntityDao {

    /**
     * A row with the same comm_key and date is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        vararg history: LegalPersonHistoryEntity
    ): List<Long>

    /**
     * 新增資料前，請先清除 30 天前的資料
     * date 為毫秒，先轉為秒再比較
     */
    @Query("DELETE FROM " + LegalPersonHistoryEntity.TEMPLATE_STOCK_LEGAL_PERSON_TRADE_HISTORY_ENTITY + " WHERE  DATETIME(`date` / 1000, 'unixepoch') < DATETIME('now', '-30 day')")
    suspend fun deleteExpired(): Int

    /**
     * 取得 30 天內的資料
     */
    @Query("SELECT * FROM " + LegalPersonHistoryEntity.TEMPLATE_STOCK_LEGAL_PERSON_TRADE_HISTORY_ENTITY + " WHERE comm_key = :commKey ORDER BY date")
    suspend fun queryAll(commKey: String): List<LegalPersonHistoryEntity>
}
