/*
 * Describes one column: the cell to read (referenceIndex overrides titleIndex), an optional filter
 * condition, its data type, an optional renderer and visibility.
 */
package com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data

import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataType

data class DtnoParameter(
    val titleIndex: Int,
    val referenceIndex: Int? = null,
    val filterCondition: DtnoFilterCondition? = null,
    val dataType: DtnoDataType,
    val textRenderer: ((PickStockData) -> Int)? = null,
    val isVisible: Boolean = true
)
