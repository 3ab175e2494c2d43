/*
 * Models a three-state sort toggle. Each constant supplies an icon resource and a comparator over
 * the values that a SortType's comparableSelector picks out. getNextStatus cycles Normal to
 * Descend to Ascend and back to Normal.
 */
package com.privovio.productionline.template.view.pickstock.usecase.data

import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.sortbase.SortStatus
import com.privovio.productionline.template.model.sortbase.SortType

enum class TemplateSortStatus(override val imageRes: Int) : SortStatus {
    Ascend(imageRes = R.drawable.template_icon_sort_ascend) {
        override fun getNextStatus(): SortStatus {
            // After ascending, the cycle returns to the unsorted state.
            return Normal
        }

        override fun <T> getComparator(sortType: SortType<T>): Comparator<T> {
            return compareBy {
                sortType.comparableSelector.invoke(it)
            }
        }
    },
    Descend(imageRes = R.drawable.template_icon_sort_descend) {
        override fun getNextStatus(): SortStatus {
            return Ascend
        }

        override fun <T> getComparator(sortType: SortType<T>): Comparator<T> {
            return compareByDescending {
                sortType.comparableSelector.invoke(it)
            }
        }
    },
    Normal(imageRes = R.drawable.template_icon_sort_base) {
        override fun getNextStatus(): SortStatus {
            return Descend
        }

        override fun <T> getComparator(sortType: SortType<T>): Comparator<T> {
            // Every pair compares equal, so a stable sort such as sortedWith keeps the original
            // order.
            return compareBy { 0 }
        }
    },
}
