/*
 * Room entity keyed by stock number, holding a year string and nullable numeric fields for one
 * stock.
 */
package com.privovio.productionline.template.model.room.baseinformation

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = BaseInformationDtNo15444903Entity.TEMPLATE_BASE_INFORMATION_DTNO_15444903_ENTITY_TABLE_NAME)
class BaseInformationDtNo15444903Entity(
    @PrimaryKey
    val stockNumber: String,
    val year: String?,
    val netWorth: Double?,
    val roe: Double?,
    val roa: Double?,
    val grossMargin: Double?,
    val operatingRate: Double?,
    val netInterestRate: Double?,
    val netProfitAccumulationAfterTax: Long?,
    val operatingIncomeAccumulation: Long?
) {
    companion object {
        const val TEMPLATE_BASE_INFORMATION_DTNO_15444903_ENTITY_TABLE_NAME =
            "template_base_information_dtno_15444903_entity_table_name"
    }
}
