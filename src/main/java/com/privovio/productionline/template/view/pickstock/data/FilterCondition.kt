/*
 * Ties each filter radio-button id to a predicate on a change-percent value, tested through
 * compare. All bounds are strict. For example, 5.0 fails the more-than-five test, while -4.0
 * passes the below -3 test but fails the below -5 test.
 */
package com.privovio.productionline.template.view.pickstock.data

import com.privovio.productionline.template.R

sealed class FilterCondition(val resourceId: Int) {

    object NoFilter : FilterCondition(R.id.template_item_not_filter_radioButton) {
        override fun compare(data: Double) = true
    }

    object ChangePricePercentMoreThanFive :
        FilterCondition(R.id.template_item_more5_radioButton) {
        override fun compare(data: Double) = data > 5
    }

    object ChangePricePercentMoreThanThree :
        FilterCondition(R.id.template_item_more3_radioButton) {
        override fun compare(data: Double) = data > 3
    }

    object ChangePricePercentLessThanThree :
        FilterCondition(R.id.template_item_less3_radioButton) {
        override fun compare(data: Double) = data < -3
    }

    object ChangePricePercentLessThanFive :
        FilterCondition(R.id.template_item_less5_radioButton) {
        override fun compare(data: Double) = data < -5
    }

    abstract fun compare(data: Double): Boolean
}
