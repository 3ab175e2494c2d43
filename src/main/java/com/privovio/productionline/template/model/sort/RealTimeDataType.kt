/*
 * Real-time sortable columns, used as tap tags by SortType.RealTimeData.
 */
package com.privovio.productionline.template.model.sort

sealed class RealTimeDataType {
    object StockInfo : RealTimeDataType()
    object DealPrice : RealTimeDataType()
    object ChangeRate : RealTimeDataType()
}
