/*
 * Callback a fund-flow row invokes with its clicked view.
 */
package com.privovio.productionline.template.view.market.fundflow.recyclerview

import android.view.View

interface FundFlowItemClickListener {
    fun onClickListener(view: View)
}
