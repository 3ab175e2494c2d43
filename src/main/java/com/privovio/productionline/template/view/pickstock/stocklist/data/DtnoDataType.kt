/*
 * Maps each kind of column data to the pair of holders that draw it in the stock list table: a
 * content holder for the cells and a title holder for the header. The kinds are four singleton
 * objects, so callers pick one and ask it for holders. Every kind returns a Default title holder,
 * so they differ only in the content holder they build. The objects named Boolean, Number and
 * String hide the Kotlin types inside this class, which is why the signatures spell out
 * kotlin.String.
 */
package com.privovio.productionline.template.view.pickstock.stocklist.data

import android.view.View

import com.privovio.addableview.addableformview.AddableFormViewAdapter
import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData
import com.privovio.productionline.template.view.pickstock.data.PickStockListShowData
import com.privovio.productionline.template.view.pickstock.stocklist.addableformview.PickStockContentHolder
import com.privovio.productionline.template.view.pickstock.stocklist.addableformview.PickStockTitleHolder

/**
 * 欄位資料型態
 */
sealed class DtnoDataType {

    object Boolean : DtnoDataType(){

        /**
         * Ignores textRenderer; only the column tag and width reach the Boolean content holder.
         */
        override fun getContentHolder(columnTag:kotlin.String, width: Int, textRenderer: ((PickStockData) -> Int)?): AddableFormViewAdapter.ColumnContentHolder<PickStockListShowData> {
            return PickStockContentHolder.Boolean(columnTag,width)
        }

        /**
         * Header cells are built the same way for every kind, with the title, tag and click
         * listener passed through unchanged.
         */
        override fun getTitleHolder(title: kotlin.String, viewTag:Any, clickListener: View.OnClickListener): AddableFormViewAdapter.ColumnTitleHolder<PickStockListShowData> {
            return PickStockTitleHolder.Default(title, viewTag,clickListener)
        }
    }

    object Number : DtnoDataType() {

        override fun getContentHolder(columnTag:kotlin.String, width: Int, textRenderer: ((PickStockData) -> Int)?): AddableFormViewAdapter.ColumnContentHolder<PickStockListShowData> {
            // Number and String are the only kinds that pass textRenderer on to their content
            // holder.
            return PickStockContentHolder.Number(columnTag,width, textRenderer)
        }

        override fun getTitleHolder(title: kotlin.String, viewTag:Any, clickListener: View.OnClickListener): AddableFormViewAdapter.ColumnTitleHolder<PickStockListShowData> {
            return PickStockTitleHolder.Default(title, viewTag,clickListener)
        }

    }

    object String : DtnoDataType() {

        override fun getContentHolder(columnTag:kotlin.String, width: Int, textRenderer: ((PickStockData) -> Int)?): AddableFormViewAdapter.ColumnContentHolder<PickStockListShowData> {
            return PickStockContentHolder.String(columnTag,width, textRenderer = textRenderer)
        }

        override fun getTitleHolder(title: kotlin.String, viewTag:Any, clickListener: View.OnClickListener): AddableFormViewAdapter.ColumnTitleHolder<PickStockListShowData> {
            return PickStockTitleHolder.Default(title, viewTag,clickListener)
        }


    }

    object StockName : DtnoDataType() {

        override fun getContentHolder(columnTag:kotlin.String, width: Int, textRenderer: ((PickStockData) -> Int)?): AddableFormViewAdapter.ColumnContentHolder<PickStockListShowData> {
            // Like Boolean, StockName drops textRenderer.
            return PickStockContentHolder.StockName(columnTag,width)
        }

        override fun getTitleHolder(title: kotlin.String, viewTag:Any, clickListener: View.OnClickListener): AddableFormViewAdapter.ColumnTitleHolder<PickStockListShowData> {
            return PickStockTitleHolder.Default(title, viewTag,clickListener)
        }

    }

    /**
     * Get Content Holder
     */
    abstract fun getContentHolder(columnTag:kotlin.String, width: Int, textRenderer: ((PickStockData) -> Int)?) : AddableFormViewAdapter.ColumnContentHolder<PickStockListShowData>

    /**
     * Get the column title holder
     */
    abstract fun getTitleHolder(title: kotlin.String,viewTag:Any,clickListener: View.OnClickListener): AddableFormViewAdapter.ColumnTitleHolder<PickStockListShowData>
}
