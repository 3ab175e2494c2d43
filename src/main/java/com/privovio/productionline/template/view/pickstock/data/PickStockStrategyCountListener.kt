/*
 * Callback that reports a count together with the DtnoDataSetting it belongs to.
 */
package com.privovio.productionline.template.view.pickstock.data

import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting

interface PickStockStrategyCountListener {
    fun onCount(
        dtnoDataSetting: DtnoDataSetting,
        count: Int
    )
}
