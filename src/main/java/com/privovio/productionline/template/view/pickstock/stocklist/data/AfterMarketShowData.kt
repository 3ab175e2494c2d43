/*
 * Wraps one Dtno row for the after-market list with a flag that says whether it is shown.
 */
package com.privovio.productionline.template.view.pickstock.stocklist.data

import com.privovio.addableview.commonadapterbase.DataType
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoRowData

/**
 * 盤後資訊的顯示資料
 */
data class AfterMarketShowData(val dtnoRowData: DtnoRowData,
                               val isVisible:Boolean) : DataType {

    /**
     * Every instance reports the shared TYPE constant.
     */
    override val type: String
        get() = TYPE

    companion object {
        const val TYPE = "more_info_show_data"
    }
}
