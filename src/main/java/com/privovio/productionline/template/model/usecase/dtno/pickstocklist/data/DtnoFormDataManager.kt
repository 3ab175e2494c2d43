/*
 * Turns a TemplateDtnoData table into rows when constructed, filters them once against the
 * DtnoParameter list, and then returns that filtered list, optionally sorted by one column and
 * narrowed to chosen stocks. Properties initialize in declaration order, so the row list must
 * exist before the filtered list is built from it.
 */
package com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data

import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.repository.dtno.data.TemplateDtnoData
import com.privovio.productionline.template.model.sort.SortStatus
import com.privovio.productionline.template.model.sort.SortType

class DtnoFormDataManager(
    dtnoData: TemplateDtnoData?,
    dtnoParameterList: List<DtnoParameter>
) {

    /**
     * A null table gives an empty list, and rows that yield no stock name data are dropped.
     */
    private val dtnoRowDataList: List<DtnoRowData> = dtnoData?.let {
        toRowDataList(it)
    } ?: listOf()

    val titles: List<String> = dtnoData?.title ?: listOf()

    private val filteredDataList: List<DtnoRowData> = filter(dtnoRowDataList, dtnoParameterList)

    /**
     * Sorts first, then keeps only rows whose StockNameData equals an entry of the given list, so
     * an empty list yields no rows.
     */
    fun getFormData(sortType: SortType.DtnoData, stockNameDataList: List<StockNameData>): List<DtnoRowData> =
        sort(filteredDataList, sortType).filter {
            stockNameDataList.contains(it.stockNameData)
        }

    fun getFormData(sortType: SortType.DtnoData): List<DtnoRowData> =
        sort(filteredDataList, sortType)

    fun getFormData(): List<DtnoRowData> = filteredDataList

    /**
     * Reorders only for AfterMarketSortStatus with a title found in titles; for example, titles
     * [code, name, PE] and title PE pass index 2 to sortList, and any other case returns the
     * filtered order unchanged.
     */
    private fun sort(rowDataList: List<DtnoRowData>, sortType: SortType.DtnoData): List<DtnoRowData> {
        var sortedList = rowDataList
        if (sortType.sortStatus is SortStatus.AfterMarketSortStatus) {
            val dtnoTitle = sortType.dtnoTitle
            val dataIndex = titles.indexOf(dtnoTitle.titleString)
            if (dataIndex != -1) {
                sortedList = (sortType.sortStatus as SortStatus.AfterMarketSortStatus).sortList(
                    rowDataList = sortedList,
                    dtnoDataType = dtnoTitle.dataType,
                    index = dataIndex
                )
            }
        }
        return sortedList
    }

    private fun filter(rowDataList: List<DtnoRowData>, dtnoParameterList: List<DtnoParameter>): List<DtnoRowData> =
        rowDataList.filter {
            isFilter(it, dtnoParameterList)
        }

    /**
     * A row is kept only if every parameter that has a condition accepts its cell, so parameters
     * without one, or an empty list, keep it.
     */
    private fun isFilter(row: DtnoRowData, dtnoParameterList: List<DtnoParameter>): Boolean {
        dtnoParameterList.forEach {
            // referenceIndex overrides titleIndex, so titleIndex 2 with referenceIndex 4 reads
            // dataList[4], and an index past the row's end throws.
            val index = it.referenceIndex ?: it.titleIndex
            val filterCondition = it.filterCondition
            val dataValue = row.dataList[index]
            if (filterCondition != null && !filterCondition.compare(dataValue, it.dataType)) {
                return false
            }
        }
        return true
    }

    private fun toRowDataList(templateData: TemplateDtnoData): List<DtnoRowData> = templateData.data?.mapNotNull {
        toDtnoRowData(it, templateData.title ?: emptyList())
    } ?: emptyList()

    private fun toDtnoRowData(dataList: List<String>?, titleList: List<String>): DtnoRowData? {
        val stockNameData = getStockNameData(dataList) ?: return null
        return dataList?.let { DtnoRowData(stockNameData, titleList, it) }
    }

    /**
     * Column 0 is the stock number and column 1 the name, so a non-null row needs at least two
     * cells.
     */
    private fun getStockNameData(list: List<String>?): StockNameData? {
        list?.let {
            val stockNumber = it[STOCK_NUMBER_INDEX] ?: return null
            val stockName = it[STOCK_NAME_INDEX]
            return StockNameData(stockNumber, stockName)
        }
        return null
    }

    companion object {
        const val STOCK_NUMBER_INDEX = 0
        const val STOCK_NAME_INDEX = 1
    }
}
