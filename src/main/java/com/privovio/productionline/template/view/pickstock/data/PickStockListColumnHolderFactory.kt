/*
 * Builds the column title and content holders for the stock-list form adapter from a column type.
 * Real-time types map to fixed PickStockContentHolder and PickStockTitleHolder classes.
 * After-market types delegate both holders to their DtnoDataType, passing along the width and the
 * text renderer.
 */
package com.privovio.productionline.template.view.pickstock.data

import android.view.View
import com.privovio.addableview.addableformview.AddableFormViewAdapter
import com.privovio.productionline.template.view.pickstock.stocklist.addableformview.PickStockContentHolder
import com.privovio.productionline.template.view.pickstock.stocklist.addableformview.PickStockTitleHolder

/**
 * ##選股列表通用ColumnHolderFactory
 */
object PickStockListColumnHolderFactory {
    /**
     * Returns the cell holder for one column, and columnTag is passed unchanged to whichever
     * holder is built. RealTime cases are matched one by one, so the compiler rejects this when
     * expression until a new RealTime object gets its own branch.
     */
    fun getContentHolder(
        factoryType: PickStockListColumnHolderFactoryType,
        columnTag: String
    ): AddableFormViewAdapter.ColumnContentHolder<PickStockListShowData> {
        return when (factoryType) {
            PickStockListColumnHolderFactoryType.RealTime.StockName ->
                PickStockContentHolder.StockNameData(columnTag)
            PickStockListColumnHolderFactoryType.RealTime.Price ->
                PickStockContentHolder.Price(columnTag)
            PickStockListColumnHolderFactoryType.RealTime.ChangeRate ->
                PickStockContentHolder.ChangeRate(columnTag)
            PickStockListColumnHolderFactoryType.RealTime.Trend ->
                PickStockContentHolder.Trend(columnTag)
            PickStockListColumnHolderFactoryType.RealTime.PriceContent ->
                PickStockContentHolder.PriceContent(columnTag)
            is PickStockListColumnHolderFactoryType.AfterMarket -> {
                /**
                 * 盤後欄位由各自的DtnoDataType產生ContentHolder
                 */
                factoryType.dtnoDataType.getContentHolder(
                    columnTag,
                    factoryType.widthDp,
                    factoryType.textRenderer
                )
            }
        }
    }

    /**
     * Every RealTime column shares one title holder class built from its layoutRes, so adding a
     * RealTime object needs no change here.
     */
    fun getTitleHolder(
        factoryType: PickStockListColumnHolderFactoryType,
        viewTag: Any,
        clickListener: View.OnClickListener
    ): AddableFormViewAdapter.ColumnTitleHolder<PickStockListShowData> {
        return when (factoryType) {
            is PickStockListColumnHolderFactoryType.RealTime ->
                PickStockTitleHolder.RealTime(
                    factoryType.layoutRes,
                    viewTag,
                    clickListener
                )
            is PickStockListColumnHolderFactoryType.AfterMarket -> {
                factoryType.dtnoDataType.getTitleHolder(factoryType.title, viewTag, clickListener)
            }
        }
    }
}
