/*
 * Shows one watchlist group's stocks as a live quote list that can be sorted by stock name, deal
 * price or change rate. The page finds its group by the position argument; the group list and the
 * chosen sort live in view models owned by the parent fragment, while this page's own view model
 * receives the stock list to subscribe and produces the sorted rows. A group update passes a new
 * stock list to that view model only when the list differs, and a sort change re-sorts it. Its
 * show-data events switch the page among the list, an empty suggestion and an over-limit notice,
 * and tapping a row opens stock info over the rows currently shown.
 */
package com.privovio.productionline.template.view.customgroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentCustomGroupListBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.StockInfoFormType
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.sort.RealTimeDataType
import com.privovio.productionline.template.model.sort.SortType
import com.privovio.productionline.template.view.search.SearchIntentFactory
import com.privovio.productionline.template.view.stockinfo.StockInfoActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 自選股單一群組頁：群組內股票的即時報價，可依股名、成交價、漲跌幅排序
 */
class CustomGroupContentFragment : Fragment() {

    companion object {
        /**
         * Bundle key for the group position: newInstance writes it and the position property reads
         * it.
         */
        private const val POSITION_KEY = "position_key"

        /**
         * @param position 群組在自選股頁的位置
         */
        fun newInstance(position: Int): CustomGroupContentFragment =
            CustomGroupContentFragment().apply {
                arguments = bundleOf(POSITION_KEY to position)
            }
    }

    private var binding: TemplateFragmentCustomGroupListBinding? = null

    /**
     * Read once, on first use; with no arguments, or no such key, the page shows the group at
     * index 0.
     */
    private val position: Int by lazy { arguments?.getInt(POSITION_KEY) ?: 0 }

    /**
     * Scoped to this fragment, so each page keeps its own stock list and sorted rows while the
     * group data and sort are shared.
     */
    private val viewModel: CustomGroupContentViewModel by viewModel()

    /**
     * The groups and the chosen sort belong to the watchlist screen that hosts every page, so they
     * are its view models, not new ones.
     */
    private val customGroupOperationViewModel: CustomGroupOperationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // GroupType.Tw is used only if this call creates the view model; a parent that already has
        // one returns it as it is.
        requireParentFragment().getViewModel<CustomGroupOperationViewModel> {
            parametersOf(GroupType.Tw)
        }
    }

    /**
     * Supplies sortType, changeSort and the search style setting that both empty-state and
     * over-limit buttons pass on.
     */
    private val customGroupViewModel: CustomGroupViewModel by lazy(LazyThreadSafetyMode.NONE) {
        requireParentFragment().getViewModel<CustomGroupViewModel>()
    }

    /**
     * The stock numbers this page subscribes to; an unchanged group is not subscribed again.
     */
    private var currentStockList: List<String>? = null

    /**
     * Built on first use in initView; a tap passes the holder's adapter position, which can be
     * NO_POSITION, on to gotoStockInfo.
     */
    private val adapter by lazy {
        CustomGroupAdapter(object : CustomGroupOnClickListener {
            override fun onClick(data: CustomGroupStockMainData, adapterPosition: Int) {
                gotoStockInfo(adapterPosition)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.template_fragment_custom_group_list, container, false)
        binding = TemplateFragmentCustomGroupListBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view brings new observers, so the first group emission for it must subscribe again
        // even if the stocks did not change while the view was gone.
        currentStockList = null
        // Each view has its own lifecycle, so the realtime observer is added again for every new
        // view and follows that view's events.
        viewLifecycleOwner.lifecycle.addObserver(viewModel.realtimeLifeCycleEventObserver)
        initView()
        // The sort is observed first, so the list always has a sort before any quote arrives.
        observeSortType()
        observeGroupData()
        observeShowData()
    }

    private fun initView() {
        binding?.apply {
            templateCustomGroupRecyclerView.adapter = adapter
            // Each header passes its own column to changeSort; the resulting sort comes back
            // through observeSortType, which re-sorts the rows and redraws the icons.
            templateStockNameTouchView.setOnClickListener {
                customGroupViewModel.changeSort(RealTimeDataType.StockInfo)
            }
            templateStockPriceTouchView.setOnClickListener {
                customGroupViewModel.changeSort(RealTimeDataType.DealPrice)
            }
            templateStockQuoteChangeTouchView.setOnClickListener {
                customGroupViewModel.changeSort(RealTimeDataType.ChangeRate)
            }
            // The search intent gets this page's group position and the shared search style
            // setting.
            templateCustomGroupContentEmptySuggestionButton.setOnClickListener {
                startActivity(
                    SearchIntentFactory.createIntent(
                        requireContext(),
                        position,
                        customGroupViewModel.searchStyleSetting
                    )
                )
            }
            // This button is visible only in the over-limit state; the click is logged before the
            // group editor opens for this position.
            templateCustomGroupContentLimitEditButton.setOnClickListener {
                AnalyticsLogger.customGroupEditListClicked()
                // The watchlist screen reloads the groups from the cache when it starts again.
                startActivity(
                    CustomGroupEditIntentFactory.createIntent(
                        requireActivity(),
                        position,
                        customGroupViewModel.searchStyleSetting
                    )
                )
            }
        }
    }

    private fun observeSortType() {
        // Runs for the current sort as soon as the view observes it and on every change,
        // re-sorting the rows before updating the three header icons.
        customGroupViewModel.sortType.observe(viewLifecycleOwner) { sortType ->
            viewModel.sortAndSetToShowData(sortType)
            binding?.apply {
                setSortImage(templateStockNameSortImageView, sortType, RealTimeDataType.StockInfo)
                setSortImage(templateStockPriceSortImageView, sortType, RealTimeDataType.DealPrice)
                setSortImage(templateStockQuoteChangeSortImageView, sortType, RealTimeDataType.ChangeRate)
            }
        }
    }

    private fun setSortImage(imageView: ImageView, sortType: SortType, column: RealTimeDataType) {
        // Only the column the sort is on shows its status icon; every other column, and all
        // columns when the sort is not a realtime-data sort, show the base icon. For example, a
        // DealPrice sort gives the price column its status icon and the name and change columns
        // the base icon.
        val imageResId = if (sortType is SortType.RealTimeData && sortType.type == column) {
            sortType.sortStatus.sortImageResId
        } else {
            R.drawable.template_icon_sort_base
        }
        imageView.setImageResource(imageResId)
    }

    private fun observeGroupData() {
        // A position past the end of the group list, such as position 3 when only 3 groups exist,
        // gives null and leaves the page as it is.
        customGroupOperationViewModel.groupData.observe(viewLifecycleOwner) { groups ->
            val stockList = groups.getOrNull(position)?.stockList ?: return@observe
            // List equality compares element by element, so a new list with the same stock numbers
            // in the same order is not subscribed again, while a reordered one is.
            if (stockList != currentStockList) {
                currentStockList = stockList
                viewModel.updateStockListAndSubscribeChannel(stockList)
            }
        }
    }

    private fun observeShowData() {
        viewModel.showData.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CustomGroupContentEvent.Normal -> {
                    // A normal event with no rows is shown the same way as the Empty event.
                    if (event.resultList.isEmpty()) {
                        showEmpty()
                    } else {
                        showList()
                        // The scroll runs in the commit callback, after the diff is applied, so
                        // position 0 is the first row of the new list.
                        adapter.submitList(event.resultList) {
                            if (event.isNeedScrollToTop) {
                                binding?.templateCustomGroupRecyclerView?.scrollToPosition(0)
                            }
                        }
                    }
                }
                CustomGroupContentEvent.Empty -> showEmpty()
                is CustomGroupContentEvent.OverLimit -> showOverLimit(event.showLimit)
                // No event yet, so the page is left unchanged.
                null -> {
                }
            }
        }
    }

    private fun showList() {
        binding?.apply {
            templateCustomGroupRecyclerView.visibility = View.VISIBLE
            setEmptyVisibility(View.GONE)
            setLimitVisibility(View.GONE)
        }
    }

    private fun showEmpty() {
        // The rows are cleared as well as hidden, so adapter.currentList is empty in this state.
        adapter.submitList(emptyList())
        binding?.apply {
            templateCustomGroupRecyclerView.visibility = View.GONE
            setEmptyVisibility(View.VISIBLE)
            setLimitVisibility(View.GONE)
        }
    }

    private fun showOverLimit(showLimit: Int) {
        adapter.submitList(emptyList())
        binding?.apply {
            // The notice text formats the limit carried by the event.
            templateCustomGroupContentLimitInfoTextView.text =
                getString(R.string.template_custom_group_over_limit_format, showLimit)
            templateCustomGroupRecyclerView.visibility = View.GONE
            setEmptyVisibility(View.GONE)
            setLimitVisibility(View.VISIBLE)
        }
    }

    /**
     * All three views of the empty state are set together, so none stays visible after a state
     * change.
     */
    private fun TemplateFragmentCustomGroupListBinding.setEmptyVisibility(visibility: Int) {
        templateCustomGroupContentEmptySuggestionGroup.visibility = visibility
        templateCustomGroupContentEmptySuggestionTextView.visibility = visibility
        templateCustomGroupContentEmptySuggestionButton.visibility = visibility
    }

    private fun TemplateFragmentCustomGroupListBinding.setLimitVisibility(visibility: Int) {
        templateCustomGroupContentLimitGroup.visibility = visibility
        templateCustomGroupContentLimitInfoTextView.visibility = visibility
        templateCustomGroupContentLimitEditButton.visibility = visibility
    }

    /**
     * Stock info pages through the whole group, starting at the tapped stock.
     */
    private fun gotoStockInfo(adapterPosition: Int) {
        // A tap whose row position is unknown opens nothing.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        // The stock info pages follow the list in its current sorted order, so the tapped row's
        // index is the starting page; a missing stock name becomes an empty string.
        val stockList = adapter.currentList.map { data ->
            StockNameData(stockNumber = data.stockNumber, stockName = data.stockName.orEmpty())
        }
        AnalyticsLogger.stockInfoFrom(StockInfoFormType.CustomGroup)
        // Besides the stocks and the starting index, the intent carries this page's group
        // position.
        startActivity(
            StockInfoActivity.createIntent(
                requireContext(),
                ArrayList(stockList),
                adapterPosition,
                position
            )
        )
    }

    override fun onDestroyView() {
        // The binding is dropped with the view; every use goes through binding?, so a late
        // callback does nothing.
        binding = null
        super.onDestroyView()
    }
}
