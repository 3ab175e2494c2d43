/*
 * Tracks which column a stock list is sorted by and moves that state on when a column is tapped.
 * Each tap calls nextSortType with the tapped tag and gets back a new SortType: a RealTimeDataType
 * tag yields RealTimeData, a DtnoTitle yields DtnoData, and any other tag resets to the default.
 */
package com.privovio.productionline.template.model.sort

import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoTitle

sealed class SortType(
    val sortStatus: SortStatus
) : SortTypes {
    companion object {
        /**
         * The default is the change-rate column with RealTimeSortStatus.Normal.
         */
        fun getDefaultSortType(): RealTimeData {
            return RealTimeData(
                RealTimeDataType.ChangeRate,
                SortStatus.RealTimeSortStatus.Normal
            )
        }
    }

    class RealTimeData(
        val type: RealTimeDataType,
        sortStatus: SortStatus
    ) : SortType(sortStatus) {
        override fun nextSortType(tag: Any): SortType {
            return when (tag) {
                is RealTimeDataType -> {
                    // Tapping the current column again advances its status through nextSort, while
                    // tapping another real-time column starts it at Descend.
                    if (tag == type) RealTimeData(tag, sortStatus.nextSort)
                    else RealTimeData(tag, SortStatus.RealTimeSortStatus.Descend)
                }
                is DtnoTitle -> {
                    DtnoData(tag, SortStatus.AfterMarketSortStatus.Descend)
                }
                else -> getDefaultSortType()
            }
        }
    }

    class DtnoData(
        val dtnoTitle: DtnoTitle,
        sortStatus: SortStatus
    ) : SortType(sortStatus) {
        override fun nextSortType(tag: Any): SortType {
            return when (tag) {
                is RealTimeDataType -> {
                    // Switching from after-market to real-time sorting always restarts at Descend.
                    RealTimeData(tag, SortStatus.RealTimeSortStatus.Descend)
                }
                is DtnoTitle -> {
                    if (tag == dtnoTitle) DtnoData(tag, sortStatus.nextSort)
                    else DtnoData(tag, SortStatus.AfterMarketSortStatus.Descend)
                }
                else -> getDefaultSortType()
            }
        }
    }
}
