/*
 * Holds two child screens for the fund flow tab: the sortable fund flow list and the real-time
 * market info panel, each placed in its own frame layout. The superclass builds the binding from
 * viewBindingFactory. Once the view exists, the children are put in place with the child fragment
 * manager, so they share this fragment's lifecycle.
 */
package com.privovio.productionline.template.view.market.fundflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentFundFlowBinding
import com.privovio.productionline.template.view.market.realtimeinfo.MarketRealTimeInfoFragment
import com.example.tools.view.SupportViewBindingFragment

class FundFlowFragment : SupportViewBindingFragment<TemplateFragmentFundFlowBinding>() {

    /**
     * Supplies the generated inflate function, which the superclass calls to create the binding.
     */
    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> TemplateFragmentFundFlowBinding
        get() = TemplateFragmentFundFlowBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        // replace swaps out any fragment already in the container, including one restored after
        // recreation, so each container holds only the fragment committed here. commit is
        // asynchronous, so the child is attached on a later frame.
        val fragment = FundFlowListFragment.newInstance()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.template_listing_product_list_frameLayout, fragment)
            .commit()
        // This is a separate transaction into a second container, so the list and the real-time
        // panel are committed independently.
        val realtimeFragment = MarketRealTimeInfoFragment.newInstance()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.template_market_realtime_frameLayout, realtimeFragment)
            .commit()
    }

    private fun observeData() {

    }

    companion object {
        fun newInstance(): FundFlowFragment {
            // Arguments are set on creation, but nothing is put into them.
            val bundle = Bundle()
            val fragment = FundFlowFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
