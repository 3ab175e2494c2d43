/*
 * Carries a list of stocks together with a list of table rows.
 */
package com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data

import com.privovio.productionline.template.model.data.StockNameData

data class StrategyDataPacket(
    val stockNameDataList: List<StockNameData>,
    val dtnoRowDataList: List<DtnoRowData>
)
