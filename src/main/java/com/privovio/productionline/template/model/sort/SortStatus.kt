/*
 * Defines the sort states a list header steps through, in two separate families: one for live
 * quote rows and one for after-market rows. Each state supplies an icon through sortImageResId and
 * the state for the next tap through nextSort. A caller keeps the current state, draws its icon,
 * and replaces it with nextSort on each tap. Live-quote states hand out comparators over
 * CustomGroupStockMainData or PickStockMainData for the chosen column. After-market states sort a
 * DtnoRowData list themselves and return the result.
 */
package com.privovio.productionline.template.model.sort

import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoRowData
import com.privovio.productionline.template.view.customgroup.CustomGroupStockMainData
import com.privovio.productionline.template.view.pickstock.data.PickStockMainData
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataType
import kotlin.comparisons.compareBy
import kotlin.comparisons.compareByDescending
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsFirst
import kotlin.comparisons.nullsLast

/**
 * Sealed, so the set of states is closed: every state is one of the six singleton objects below.
 */
sealed class SortStatus : Sort {
    /**
     * Taps cycle from Normal to Descend to Ascend and back to Normal, and every nextSort in this
     * family points to a state in this family.
     */
    sealed class RealTimeSortStatus : SortStatus(), RealTimeSort {
        object Normal : RealTimeSortStatus() {
            override val nextSort: SortStatus
                get() = SortStatus.RealTimeSortStatus.Descend
            override val sortImageResId: Int = R.drawable.template_icon_sort_base

            // Every item compares equal, so the original order is kept
            override fun getCustomGroupComparator(realTimeDataType: RealTimeDataType): Comparator<CustomGroupStockMainData> {
                return compareBy { 0 }
            }

            /**
             * Same as the custom group comparator above: realTimeDataType is ignored and all rows
             * tie.
             */
            override fun getPickStockComparator(realTimeDataType: RealTimeDataType): Comparator<PickStockMainData> {
                return compareBy { 0 }
            }
        }

        object Ascend : RealTimeSortStatus() {
            override val nextSort: SortStatus
                get() = SortStatus.RealTimeSortStatus.Normal
            override val sortImageResId: Int = R.drawable.template_icon_sort_ascend

            /**
             * Sorts ascending and pushes nulls to the end. For example, change rates 1.2, null,
             * -0.5 come out as -0.5, 1.2, null.
             */
            override fun getCustomGroupComparator(realTimeDataType: RealTimeDataType): Comparator<CustomGroupStockMainData> {
                // The when is an expression with no else branch, so every RealTimeDataType value
                // needs a branch here and in each other comparator method of this family.
                return when (realTimeDataType) {
                    RealTimeDataType.ChangeRate -> compareBy(
                        nullsLast(naturalOrder())
                    ) { customGroupStockMainData: CustomGroupStockMainData -> customGroupStockMainData.changeRate }
                    RealTimeDataType.DealPrice -> compareBy(
                        nullsLast(naturalOrder())
                    ) { customGroupStockMainData: CustomGroupStockMainData -> customGroupStockMainData.dealPrice }
                    // Stock numbers are compared in their own type's natural order; they are not
                    // converted to numbers first.
                    RealTimeDataType.StockInfo -> compareBy(
                        nullsLast(naturalOrder())
                    ) { customGroupStockMainData: CustomGroupStockMainData -> customGroupStockMainData.stockNumber }
                }
            }

            override fun getPickStockComparator(realTimeDataType: RealTimeDataType): Comparator<PickStockMainData> {
                return when (realTimeDataType) {
                    RealTimeDataType.ChangeRate -> compareBy(
                        nullsLast(naturalOrder())
                    ) { pickStockMainData: PickStockMainData -> pickStockMainData.changeRate }
                    RealTimeDataType.DealPrice -> compareBy(
                        nullsLast(naturalOrder())
                    ) { pickStockMainData: PickStockMainData -> pickStockMainData.dealPrice }
                    RealTimeDataType.StockInfo -> compareBy(
                        nullsLast(naturalOrder())
                    ) { pickStockMainData: PickStockMainData -> pickStockMainData.stockNumber }
                }
            }
        }

        object Descend : RealTimeSortStatus() {
            override val nextSort: SortStatus
                get() = SortStatus.RealTimeSortStatus.Ascend
            override val sortImageResId: Int =
                R.drawable.template_icon_sort_descend

            /**
             * compareByDescending reverses the given comparator, and nullsFirst makes null the
             * smallest key, so nulls still land last. For example, 1.2, null, -0.5 become 1.2,
             * -0.5, null. Using nullsLast here would move nulls to the top.
             */
            override fun getCustomGroupComparator(realTimeDataType: RealTimeDataType): Comparator<CustomGroupStockMainData> {
                return when (realTimeDataType) {
                    RealTimeDataType.ChangeRate -> compareByDescending(
                        nullsFirst(naturalOrder())
                    ) { customGroupStockMainData: CustomGroupStockMainData -> customGroupStockMainData.changeRate }
                    RealTimeDataType.DealPrice -> compareByDescending(
                        nullsFirst(naturalOrder())
                    ) { customGroupStockMainData: CustomGroupStockMainData -> customGroupStockMainData.dealPrice }
                    RealTimeDataType.StockInfo -> compareByDescending(
                        nullsFirst(naturalOrder())
                    ) { customGroupStockMainData: CustomGroupStockMainData -> customGroupStockMainData.stockNumber }
                }
            }

            override fun getPickStockComparator(realTimeDataType: RealTimeDataType): Comparator<PickStockMainData> {
                return when (realTimeDataType) {
                    RealTimeDataType.ChangeRate -> compareByDescending(
                        nullsFirst(naturalOrder())
                    ) { pickStockMainData: PickStockMainData -> pickStockMainData.changeRate }
                    RealTimeDataType.DealPrice -> compareByDescending(
                        nullsFirst(naturalOrder())
                    ) { pickStockMainData: PickStockMainData -> pickStockMainData.dealPrice }
                    RealTimeDataType.StockInfo -> compareByDescending(
                        nullsFirst(naturalOrder())
                    ) { pickStockMainData: PickStockMainData -> pickStockMainData.stockNumber }
                }
            }
        }
    }

    /**
     * States in this family sort whole DtnoRowData lists instead of providing a comparator. They
     * follow the same Normal, Descend, Ascend cycle, and the unqualified names in nextSort resolve
     * to this family's objects.
     */
    sealed class AfterMarketSortStatus : SortStatus(), DtnoSort {
        object Normal : AfterMarketSortStatus() {
            override val nextSort: SortStatus
                get() = Descend
            override val sortImageResId: Int = R.drawable.template_icon_sort_base
            /**
             * Ignores both the type and the index and returns the same list instance, so rows keep
             * the order the caller supplied.
             */
            override fun sortList(
                rowDataList: List<DtnoRowData>,
                dtnoDataType: DtnoDataType?,
                index: Int?
            ): List<DtnoRowData> {
                return rowDataList
            }
        }

        object Ascend : AfterMarketSortStatus() {
            override val nextSort: SortStatus
                get() = Normal
            override val sortImageResId: Int = R.drawable.template_icon_sort_ascend
            /**
             * Returns a new sorted list. A null dtnoDataType, or a null index for a column-based
             * type, returns rowDataList itself, unsorted. The sort is stable, so rows with equal
             * keys keep their input order.
             */
            override fun sortList(
                rowDataList: List<DtnoRowData>,
                dtnoDataType: DtnoDataType?,
                index: Int?
            ): List<DtnoRowData> {

                return dtnoDataType?.let {
                    when (it) {
                        // Stock-name columns sort on the stock number alone and ignore index.
                        DtnoDataType.StockName -> {
                            rowDataList.sortedBy { dtnoRowData ->
                                dtnoRowData.stockNameData.stockNumber
                            }
                        }
                        DtnoDataType.Number -> {
                            // Cells are parsed to Double, so "10" sorts after "3". A cell that
                            // does not parse gives a null key, and null ranks lowest, so ["3",
                            // "x", "10"] becomes ["x", "3", "10"]. The index must be valid in
                            // every row's dataList, or the lookup throws.
                            index?.let { selectIndex ->
                                rowDataList.sortedBy { dtnoRowData ->
                                    dtnoRowData.dataList[selectIndex].toDoubleOrNull()
                                }
                            } ?: rowDataList
                        }
                        else -> {
                            // Other column types compare the raw cell strings character by
                            // character, so "10" comes before "3".
                            index?.let { selectIndex ->
                                rowDataList.sortedBy { dtnoRowData ->
                                    dtnoRowData.dataList[selectIndex]
                                }
                            } ?: rowDataList
                        }
                    }
                } ?: rowDataList
            }
        }

        object Descend : AfterMarketSortStatus() {
            override val nextSort: SortStatus
                get() = Ascend
            override val sortImageResId: Int =
                R.drawable.template_icon_sort_descend

            /**
             * Mirrors Ascend with the order reversed. The null-type and null-index cases still
             * return rowDataList untouched, and ties keep their input order.
             */
            override fun sortList(
                rowDataList: List<DtnoRowData>,
                dtnoDataType: DtnoDataType?,
                index: Int?
            ): List<DtnoRowData> {

                return dtnoDataType?.let {
                    when (it) {
                        DtnoDataType.StockName -> {
                            rowDataList.sortedByDescending { dtnoRowData ->
                                dtnoRowData.stockNameData.stockNumber
                            }
                        }
                        DtnoDataType.Number -> {
                            // Because a null key ranks lowest, unparseable cells now fall to the
                            // end: ["3", "x", "10"] becomes ["10", "3", "x"].
                            index?.let { selectIndex ->
                                rowDataList.sortedByDescending { dtnoRowData ->
                                    dtnoRowData.dataList[selectIndex].toDoubleOrNull()
                                }
                            } ?: rowDataList
                        }
                        else -> {
                            // Compares raw strings in reverse character order, so "3" comes before
                            // "10".
                            index?.let { selectIndex ->
                                rowDataList.sortedByDescending { dtnoRowData ->
                                    dtnoRowData.dataList[selectIndex]
                                }
                            } ?: rowDataList
                        }
                    }

                } ?: rowDataList
            }
        }
    }
}
