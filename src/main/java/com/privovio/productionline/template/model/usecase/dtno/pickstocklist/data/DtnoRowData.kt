/*
 * One table row: its stock, the column titles and its cell strings.
 */
package com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data

import com.privovio.productionline.template.model.data.StockNameData

data class DtnoRowData(
    val stockNameData: StockNameData,
    val titleList: List<String>,
    val dataList: List<String>
)
