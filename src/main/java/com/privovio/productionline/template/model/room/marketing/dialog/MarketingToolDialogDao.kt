/*
 * Room DAO for per-user dialog image rows: insert or replace them, look them up by user identity,
 * and purge rows whose expiry the caller's clock has reached.
 */
package com.privovio.productionline.template.model.room.marketing.dialog

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogEntity.Companion.TEMPLATE_SELL_TOOL_DIALOG_ENTITY_TABLE_NAME

@Dao
interface MarketingToolDialogDao {

    /**
     * A row with the same userIdentity is replaced, which stores the new imageUrl and expiredTime.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg readCache: MarketingToolDialogEntity)

    /**
     * The key is user_identity alone, so the list holds at most one row, or none when nothing is
     * stored or the row was purged.
     */
    @Query("SELECT * FROM $TEMPLATE_SELL_TOOL_DIALOG_ENTITY_TABLE_NAME WHERE user_identity = (:guid)")
    suspend fun query(guid: String): List<MarketingToolDialogEntity>

    /**
     * A row whose expired_time equals nowTime is removed as well; nowTime must be in the unit used
     * for expiredTime, and the deleted count is returned.
     */
    @Query("DELETE FROM $TEMPLATE_SELL_TOOL_DIALOG_ENTITY_TABLE_NAME WHERE expired_time <= (:nowTime)")
    suspend fun deleteExpired(nowTime: Long): Int
}
