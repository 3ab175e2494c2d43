/*
 * Shows the latest index and futures prices as a two-row list. On view creation it puts a
 * MarketAdapter on the recycler view. It then registers the view model's realtime lifecycle
 * observer and observes marketItemInfo. Each emitted TrendEvent becomes one TWA00 row and one TXF1
 * row, which are submitted to that adapter.
 */
package com.privovio.productionline.template.view.market.realtimeinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovio.productionline.template.databinding.TemplateFragmentMarketRealtimeInfoBinding
import com.privovio.productionline.template.view.market.data.MarketAdapter
import com.privovio.productionline.template.view.market.data.MarketPriceInfoItemData
import com.example.forum.view.SupportViewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketRealTimeInfoFragment :
    SupportViewBindingFragment<TemplateFragmentMarketRealtimeInfoBinding>() {

    companion object {
        fun newInstance(): MarketRealTimeInfoFragment {
            // The bundle is left empty, because the fragment reads no arguments.
            val args = Bundle()
            val fragment = MarketRealTimeInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: MarketRealTimeInfoViewModel by viewModel()

    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> TemplateFragmentMarketRealtimeInfoBinding
        get() = TemplateFragmentMarketRealtimeInfoBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, since the marketItemInfo observer casts the recycler view's
        // adapter to MarketAdapter and would fail on a missing adapter.
        initView()
        observeData()
    }

    private fun initView() {
        binding.templateMarketTrendRecycleView.adapter = MarketAdapter()
    }

    private fun observeData() {
        // Added to the fragment's own lifecycle rather than the view lifecycle, so the observer's
        // callbacks follow the fragment itself.
        lifecycle.addObserver(viewModel.realtimeLifeCycleEventObserver)
        observeMarketInfo()
    }

    private fun observeMarketInfo() {
        // With viewLifecycleOwner, LiveData stops delivering once the view is destroyed, so
        // binding is not touched after that.
        viewModel.marketItemInfo.observe(viewLifecycleOwner) {
            val twa00 = it.twa00Realtime
            val txf1 = it.txf1Realtime
            // Index and futures rows shown in the market list
            val items = listOf(
                MarketPriceInfoItemData(
                    "TWA00",
                    twa00.closePrice,
                    twa00.priceChange,
                    twa00.priceChangePercentage
                ),
                MarketPriceInfoItemData(
                    "TXF1",
                    txf1.closePrice,
                    txf1.priceChange,
                    txf1.priceChangePercentage
                )
            )
            (binding.templateMarketTrendRecycleView.adapter as MarketAdapter).submitList(items)
        }
    }
}
