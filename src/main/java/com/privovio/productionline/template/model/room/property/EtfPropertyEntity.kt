/*
 * Room row for the ETF property table, keyed by stock number so each number holds at most one row;
 * EtfPropertyEntityDao reads, replaces and clears these rows.
 */
package com.privovio.productionline.template.model.room.property

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = EtfPropertyEntity.TEMPLATE_ETF_PROPERTY_ENTITY_TAB_NAME
)
data class EtfPropertyEntity(
      @PrimaryKey
      @ColumnInfo(name = "stock_number") val stockNumber: String,
      @ColumnInfo(name = "stock_name") val stockName: String,
      @ColumnInfo(name = "tse_or_otc") val tseOrOtc: Int?
){
    companion object{
        const val TEMPLATE_ETF_PROPERTY_ENTITY_TAB_NAME = "template_etf_property_entity"
    }
}
