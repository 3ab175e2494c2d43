/*
 * Room DAO that upserts, looks up by stock number and trims the BaseInformationDtNo15444903Entity
 * table.
 */
package com.privovio.productionline.template.model.room.baseinformation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BaseInformationDtNo15444903Dao {

    /**
     * REPLACE swaps in the new row when its stockNumber already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg baseInformationDtNo15444903Entity: BaseInformationDtNo15444903Entity): List<Long>

    /**
     * stockNumber is the primary key, so at most one row matches and ORDER BY and LIMIT do not
     * change the result; returns null when no row has that number.
     */
    @Query("SELECT * FROM ${BaseInformationDtNo15444903Entity.TEMPLATE_BASE_INFORMATION_DTNO_15444903_ENTITY_TABLE_NAME} WHERE stockNumber = :stockNumber ORDER BY stockNumber ASC LIMIT 1")
    suspend fun query(stockNumber: String): BaseInformationDtNo15444903Entity?

    @Query("DELETE FROM ${BaseInformationDtNo15444903Entity.TEMPLATE_BASE_INFORMATION_DTNO_15444903_ENTITY_TABLE_NAME} WHERE stockNumber NOT IN (SELECT DISTINCT stockNumber FROM ${BaseInformationDtNo15444903Entity.TEMPLATE_BASE_INFORMATION_DTNO_15444903_ENTITY_TABLE_NAME} ORDER BY stockNumber DESC LIMIT 100)")
    suspend fun deleteExpired(): Int
}
