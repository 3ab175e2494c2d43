/*
 * Filter conditions for the after-market list that test a cell's text against a fixed value, with
 * the test picked by the column's DtnoDataType. Each subclass implements compare from
 * DtnoFilterCondition. Number columns are compared as doubles. Only Equals accepts Boolean and
 * String columns, and StockName columns give false under every condition.
 */
package com.privovio.productionline.template.view.pickstock.stocklist.data

import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoFilterCondition

/**
 * 盤後資料過濾條件
 */
sealed class PickStockListMoreInfoFilterCondition(val value:String) : DtnoFilterCondition {

    class Equals(value: String) : PickStockListMoreInfoFilterCondition(value) {
        override fun compare(data: String, dataType: DtnoDataType): kotlin.Boolean {
            return when(dataType){
                DtnoDataType.Boolean -> {
                    // Elvis binds tighter than ==, so each side is parsed to a double or falls
                    // back to 0.0; Boolean cells thus match as numbers, so data "1.0" equals value
                    // "1".
                    data.toDoubleOrNull()?:0.0 == value.toDoubleOrNull()?:0.0
                }
                DtnoDataType.Number ->{
                    data.toDoubleOrNull()?:0.0 == value.toDoubleOrNull()?:0.0
                }
                DtnoDataType.String ->{
                    // Exact, case-sensitive text match with no numeric parsing, so "1" and "1.0"
                    // differ here.
                    value == data
                }
                else -> false
            }
        }
    }

    class HigherThan(value: String) :PickStockListMoreInfoFilterCondition(value) {
        override fun compare(data: String, dataType: DtnoDataType): kotlin.Boolean {
            return when(dataType){
                DtnoDataType.Boolean -> {
                    false
                }
                DtnoDataType.Number ->{
                    // Text that does not parse counts as 0.0: data "abc" against value "-1" gives
                    // 0.0 > -1.0, which is true.
                    data.toDoubleOrNull()?:0.0 > value.toDoubleOrNull()?:0.0
                }
                DtnoDataType.String ->{
                    false
                }
                else -> false
            }
        }
    }

    /**
     * 高於等於
     */
    class HigherThanOrEqualsTo(value: String) : PickStockListMoreInfoFilterCondition(value) {
        override fun compare(data: String, dataType: DtnoDataType): kotlin.Boolean {
            return when(dataType){
                DtnoDataType.Boolean -> {
                    false
                }
                DtnoDataType.Number ->{
                    // Unlike HigherThan, equal values pass: data "5" with value "5" gives true.
                    data.toDoubleOrNull()?:0.0 >= value.toDoubleOrNull()?:0.0
                }
                DtnoDataType.String ->{
                    false
                }
                else -> false
            }
        }
    }

    class LowerThan(value: String) : PickStockListMoreInfoFilterCondition(value) {
        override fun compare(data: String, dataType: DtnoDataType): kotlin.Boolean {
            return when(dataType){
                DtnoDataType.Boolean -> {
                    false
                }
                DtnoDataType.Number ->{
                    // An empty or non-numeric value becomes 0.0, so any negative data passes; data
                    // "-2" gives true.
                    data.toDoubleOrNull()?:0.0 < value.toDoubleOrNull()?:0.0
                }
                DtnoDataType.String ->{
                    false
                }
                else -> false
            }
        }
    }

    /**
     * 低於等於
     */
    class LowerEquals(value: String) : PickStockListMoreInfoFilterCondition(value) {
        override fun compare(data: String, dataType:DtnoDataType): kotlin.Boolean {
            return when(dataType){
                DtnoDataType.Boolean -> {
                    false
                }
                DtnoDataType.Number ->{
                    data.toDoubleOrNull()?:0.0 <= value.toDoubleOrNull()?:0.0
                }
                DtnoDataType.String ->{
                    false
                }
                else -> false
            }
        }
    }

}
