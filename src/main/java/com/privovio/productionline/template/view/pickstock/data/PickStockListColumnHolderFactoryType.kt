/*
 * Describes each column of the stock list so the holder factory can build it. RealTime columns are
 * fixed objects carrying a title and a title layout resource. AfterMarket columns are created per
 * instance with a data type, a width in dp and an optional renderer that maps a PickStockData to
 * an Int.
 */
package com.privovio.productionline.template.view.pickstock.data

import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataType

sealed class PickStockListColumnHolderFactoryType(val title: String) {

    /**
     * 盤中即時欄位
     */
    sealed class RealTime(title: String, val layoutRes: Int) :
        PickStockListColumnHolderFactoryType(title) {
        object StockName : RealTime(
            "股票名稱",
            R.layout.template_item_pick_stock_realtime_title_name
        )

        object Price : RealTime("股價", R.layout.template_item_pick_stock_realtime_title_price)

        object ChangeRate : RealTime(
            "漲跌幅",
            R.layout.template_item_pick_stock_realtime_title_change_rate
        )

        object Trend : RealTime(
            "即時走勢",
            R.layout.template_item_pick_stock_realtime_title_tick_image
        )

        /**
         * Reuses the Price title and layout, but the factory gives it a PriceContent content
         * holder instead of Price.
         */
        object PriceContent : RealTime(
            "股價",
            R.layout.template_item_pick_stock_realtime_title_price
        )
    }

    /**
     * 這邊要給ColumnHolderFactory 需要的欄位 title、dtnoDataType(DtnoDataType)、widthDp、textRenderer
     */
    class AfterMarket(
        val dtnoDataType: DtnoDataType,
        title: String,
        val widthDp: Int,
        val textRenderer: ((PickStockData) -> Int)?
    ) :
        PickStockListColumnHolderFactoryType(title)
}
