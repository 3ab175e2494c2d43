/*
 * Describes one Room row holding four lists of strings and an expiry timestamp.
 * ListStringConverter stores each list as a single comma-joined text column and splits it back on
 * read. A null id lets Room assign a new one on insert.
 */
package com.privovio.productionline.template.model.room.cmportaltarget

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.privovio.productionline.template.model.room.converter.ListStringConverter

/**
 * The table name comes from the companion constant so the DAO's query text names the same table.
 */
@Entity(tableName = CmPortalTargetEntity.TEMPLATE_PORTAL_TARGET_ENTITY_TABLE_NAME)
@TypeConverters(ListStringConverter::class)
data class CmPortalTargetEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    @ColumnInfo(name = "tse_and_otc")
    val tseAndOtc: List<String>,
    @ColumnInfo(name = "stock_futures")
    val stockFutures: List<String>,
    @ColumnInfo(name = "day_trade")
    val dayTrade: List<String>,
    @ColumnInfo(name = "issuance_of_warrants")
    val issuanceOfWarrants: List<String>,
    @ColumnInfo(name = "expired_time")
    val expiredTime: Long
) {
    companion object {
        const val TEMPLATE_PORTAL_TARGET_ENTITY_TABLE_NAME =
            "template_portal_target_entity"
    }
}
