/*
 * Decides whether one cell string, read as the given data type, passes.
 */
package com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data

import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataType

interface DtnoFilterCondition {

    fun compare(data: String, dataType: DtnoDataType): Boolean
}
