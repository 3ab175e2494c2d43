/*
 * Room entity keyed by stock number that stores a year and nullable classification, integer and
 * decimal fields for one stock.
 */
package com.privovio.productionline.template.model.room.baseinformation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = BaseInformationDtNo15444974Entity.TEMPLATE_BASE_INFORMATION_DTNO_15444974_ENTITY_TABLE_NAME)
data class BaseInformationDtNo15444974Entity(
    @PrimaryKey
    val stockNumber: String,
    val year: String?,
    @ColumnInfo(name = "industry_classification") val industryClassification: String?,
    @ColumnInfo(name = "tse_or_etc") val tseOrEtc: Int?,
    val equity: Double?,
    val eps: Double?,
    @ColumnInfo(name = "p_divide_e_ratio") val pDivideERatio: Double?,
    @ColumnInfo(name = "net_worth_ratio") val netWorthRatio: Double?,
    @ColumnInfo(name = "yield_rate") val yieldRate: Double?,
) {
    companion object {
        const val TEMPLATE_BASE_INFORMATION_DTNO_15444974_ENTITY_TABLE_NAME =
            "template_base_information_dtno_15444974_entity_table_name"
    }
}
