/*
 * Shows a set of stock-picking strategy pages in a ViewPager2, with one tab per DtnoDataSetting
 * taken from the fragment arguments. A tab tap is logged to analytics and passed to the view model
 * through selectStrategyPosition. The pager does not follow the tab on its own. The fragment waits
 * for selectStrategyEvent, which either moves to the new page and restyles every tab, or puts the
 * previous tab back while its listener is detached. The view model's trailEvent shows or dismisses
 * one cached TrialDialogFragment. Filter changes are forwarded to the adapter for the current page
 * only.
 */
package com.privovio.productionline.template.view.pickstock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.discussblock.extension.tabs
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentPickStockStrategyBinding
import com.privovio.productionline.template.databinding.TemplateLayoutPickStockCustomTabItemBinding
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.view.pickstock.data.FilterConditionEnum
import com.privovio.productionline.template.view.pickstock.data.PickStockFilterConditionListener
import com.privovio.productionline.template.view.pickstock.data.PickStockStrategyCountListener
import com.privovio.productionline.template.view.pickstock.data.SelectedStrategyEvent
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType
import com.privovio.productionline.template.view.trial.TrialDialogFragment
import com.privovio.productionline.template.view.trial.data.TrialDialogVisibleEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 選股策略列表Fragment
 */
class PickStockStrategyFragment: Fragment(),
    PickStockStrategyCountListener,
    PickStockFilterConditionListener{

    companion object{

        /**
         * Bundle key shared by newInstance, which writes the list, and dtnoSettingList, which
         * reads it back.
         */
        private const val DTNO_DATA_SETTING_LIST = "dtno_data_setting_list"

        /**
         * Factory method to provide instance setting to fragment
         *
         * @param list 選股策略頁面打包資料
         * @return Fragment instance
         */
        fun newInstance(list: ArrayList<DtnoDataSetting>): PickStockStrategyFragment{
            val bundle = bundleOf(DTNO_DATA_SETTING_LIST to list)
            return  PickStockStrategyFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: TemplateFragmentPickStockStrategyBinding? = null

    /**
     * 選股策略設定列表
     */
    private val dtnoSettingList by lazy {
        // Null when there are no arguments or no list under the key; otherwise a read-only copy of
        // the parcelled list.
        arguments
            ?.getParcelableArrayList<DtnoDataSetting>(DTNO_DATA_SETTING_LIST)
            ?.toList()
    }

    /**
     * Koin builds the view model with the strategy list as its parameter, falling back to an empty
     * list so creation never receives null.
     */
    private val viewModel: PickStockStrategyViewModel by viewModel {
        parametersOf(dtnoSettingList ?: listOf<DtnoDataSetting>())
    }

    /**
     * tab監聽事件
     */
    private val tabSelectListener = object : TabLayout.OnTabSelectedListener{
        override fun onTabSelected(tab: TabLayout.Tab?) {
            /** 埋點送出 */
            tab?.let {
                // Indexes the view model's own list by tab position, so that list must be in the
                // same order as the one the pager and tabs were built from.
                val strategyName = viewModel.dtnoSettingList[it.position].dtnoName
                val strategyType = viewModel.getStrategyType()
                AnalyticsLogger.pickStockClickedStrategy(
                    strategyType = strategyType,
                    strategyName = strategyName
                )
                // The page is not changed here; the view model answers through
                // selectStrategyEvent, which observeTabPosition handles.
                viewModel.selectStrategyPosition(position = it.position)
            }
        }

        // Unselect and reselect are ignored; tab styling is done in selectedNewTab instead.
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    /**
     * 彈跳廣告dialog
     */
    private var trialDialogFragment: TrialDialogFragment? = null

    /**
     * binding物件
     */
    private val binding: TemplateFragmentPickStockStrategyBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.template_fragment_pick_stock_strategy,
            container,
            false
        )
        // Binds the view inflated above, so the returned view and the binding's root are the same
        // object.
        _binding = TemplateFragmentPickStockStrategyBinding.bind(view)
        return view
    }

    override fun onDestroy() {
        trialDialogFragment = null
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        initViewPager2()
        initStrategyTabLayout()
    }

    private fun initStrategyTabLayout() {
        // Whether the tab row is shown at all is decided by the view model.
        binding.templatePickStockReportTabLayout.isVisible = viewModel.isTabLayoutVisible

        // Runs after initViewPager2, so this also removes the listener that
        // TabLayoutMediator.attach added; from here on a tab tap no longer moves the pager by
        // itself, only tabSelectListener reacts.
        binding.templatePickStockReportTabLayout.clearOnTabSelectedListeners()

        binding.templatePickStockReportTabLayout.addOnTabSelectedListener(tabSelectListener)
    }

    private fun initStrategyTab(
        list: List<DtnoDataSetting>,
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Called by TabLayoutMediator once per page to give each tab a custom view with the
        // strategy name and a position-dependent background.
        val dtno = list[position]
        val isOnlyOneDtno = list.size == 1
        // First and last are found by equality with the list ends, not by position.
        val isFirstDtno = dtno == list.first()
        val isLastDtno = dtno == list.last()
        // Inflated without a parent, since the tab becomes its owner through customView.
        val binding =
            TemplateLayoutPickStockCustomTabItemBinding.inflate(LayoutInflater.from(requireContext()))
        tab.customView = binding.root

        binding.templateStrategyNameTextView.text = dtno.dtnoName
        // The single-item case is checked first because one item is both first and last; with
        // three items, positions 0, 1 and 2 get the start, middle and end shapes.
        when {
            isOnlyOneDtno ->
                binding.templatePickStockCustomTabItemConstrainLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.template_shape_pick_stock_strategy_tab_single_background
                )
            isFirstDtno ->
                binding.templatePickStockCustomTabItemConstrainLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.template_shape_pick_stock_strategy_tab_start_background
                )
            isLastDtno ->
                binding.templatePickStockCustomTabItemConstrainLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.template_shape_pick_stock_strategy_tab_end_background
                )
            else ->
                binding.templatePickStockCustomTabItemConstrainLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.template_shape_pick_stock_strategy_tab_middle_background
                )
        }
    }

    private fun changeTabViewOnSelected(tab: TabLayout.Tab) {
        tab.customView?.let { v ->
            val position = tab.position

            // Rebinds to the existing custom view instead of inflating, so only colours change:
            // dark name text and a dark tint on the count badge background.
            TemplateLayoutPickStockCustomTabItemBinding
                .bind(v)
                .apply {
                    val textColor = requireContext().getColorCompat(R.color.template_color_151414)
                    templateStrategyNameTextView.setTextColor(textColor)
                    templateListCountTextView
                        .background.setTint(textColor)
                }
        }
    }

    private fun changeTabViewOnTabUnSelected(tab: TabLayout.Tab){
        tab.customView?.let { v ->

            TemplateLayoutPickStockCustomTabItemBinding
                .bind(v)
                .apply {
                    // Unselected style: grey name, primary-variant count text and a grey-tinted
                    // count badge; the selected style does not reset the count text colour.
                    val textColor = requireContext().getColorCompat(R.color.template_color_ababab)
                    val backgroundColor = requireContext().getColorCompat(R.color.template_color_primary_variant)
                    templateStrategyNameTextView.setTextColor(textColor)
                    templateListCountTextView.setTextColor(backgroundColor)
                    templateListCountTextView
                        .background.setTint(textColor)
                }
        }
    }

    private fun initViewPager2() {
        dtnoSettingList?.let { list ->
            binding.templatePickStockReportViewPager2.isUserInputEnabled = false
            // With the limit equal to the page count, every strategy page is kept alive once
            // created.
            binding.templatePickStockReportViewPager2.offscreenPageLimit = list.size

            // Up to three strategies share the width (MODE_FIXED); four or more scroll
            // (MODE_SCROLLABLE).
            when {
                list.size <= 3 -> {
                    binding.templatePickStockReportTabLayout.tabMode =
                        TabLayout.MODE_FIXED
                }
                else ->
                    binding.templatePickStockReportTabLayout.tabMode =
                        TabLayout.MODE_SCROLLABLE
            }

            val adapter = StrategyPagerAdapter(
                fragment = this@PickStockStrategyFragment,
                dtnoDataSettingList = list,
                onCountListener = WeakReference(this)
            )

            binding.templatePickStockReportViewPager2.adapter = adapter
            // Creates the tabs for the pager through initStrategyTab.
            TabLayoutMediator(
                binding.templatePickStockReportTabLayout,
                binding.templatePickStockReportViewPager2
            ) { tab, position ->
                initStrategyTab(
                    list = list,
                    tab = tab,
                    position = position
                )
            }.attach()
        }
    }

    private fun observeData() {
        observeTrialEvent()
        observeTabPosition()
    }

    private fun observeTrialEvent() {
        viewModel.trailEvent.observe(viewLifecycleOwner, object : Observer<TrialDialogVisibleEvent> {
            override fun onChanged(event: TrialDialogVisibleEvent) {
                // InVisible dismisses the cached dialog if one exists; other non-Visible events
                // are ignored.
                if (event == TrialDialogVisibleEvent.InVisible) {
                    trialDialogFragment?.dismiss()
                } else if (event is TrialDialogVisibleEvent.Visible) {
                    val strategyType = viewModel.getStrategyType()

                    /** 廣告彈跳埋點 */
                    val purchaseFrom = when(strategyType){
                        StrategyType.Long -> {
                            AnalyticsLogger.PurchaseTriggerFrom.LongStrategy
                        }
                        StrategyType.Short -> {
                            AnalyticsLogger.PurchaseTriggerFrom.ShortStrategy
                        }
                        null -> null
                    }
                    /** 試用功能dialog fragment */
                    val fragment = (trialDialogFragment
                        ?: TrialDialogFragment.newInstance(
                            showData = event,
                            from = purchaseFrom
                        ))
                        .apply {
                            this@PickStockStrategyFragment.trialDialogFragment = this
                        }
                    /** 廣告彈跳埋點 */
                    AnalyticsLogger.popupPurchaseDialog(strategyType = strategyType)

                    // Returns from onChanged so an already visible dialog is not shown a second
                    // time.
                    if (fragment.isVisible) return

                    fragment.show(childFragmentManager, null)
                }
            }
        })
    }

    private fun observeTabPosition(){
        viewModel.selectStrategyEvent.observe(viewLifecycleOwner, object : Observer<SelectedStrategyEvent>{
            override fun onChanged(event: SelectedStrategyEvent) {
                val position = event.position
                /** 點擊新的tab */
                if (event is SelectedStrategyEvent.NewStrategy) {
                    selectedNewTab(position)
                }else if (event is SelectedStrategyEvent.OldStrategy){
                    backToOldTab(position)
                }
            }
        })
    }

    /**
     * 試用功能後回復舊的tab
     *
     * @param position 舊的tab位置
     */
    private fun backToOldTab(position: Int){
        // The listener is detached first so that selecting the old tab neither logs a click nor
        // calls selectStrategyPosition again, which would emit another event.
        binding.templatePickStockReportTabLayout.removeOnTabSelectedListener(tabSelectListener)
        val oldTab = binding.templatePickStockReportTabLayout.getTabAt(position)
        oldTab?.select()
        // Set explicitly because the mediator's own tab listener was cleared in
        // initStrategyTabLayout.
        binding.templatePickStockReportViewPager2.currentItem = position
        binding.templatePickStockReportTabLayout.addOnTabSelectedListener(tabSelectListener)
    }

    /**
     * 選取新的tab
     *
     * @param position 點選的tab
     */
    private fun selectedNewTab(position: Int){
        // Moves the pager first, then paints every tab as unselected and finally restyles only the
        // tab at position, so exactly one tab looks selected.
        binding.templatePickStockReportViewPager2.currentItem = position
        /** 改變tab外觀 */
        binding.templatePickStockReportTabLayout.tabs.forEach {
            changeTabViewOnTabUnSelected(it)
        }
        binding.templatePickStockReportTabLayout.getTabAt(position)?.let { tab ->
            changeTabViewOnSelected(tab)
        }
    }

    /**
     * Only the page at currentItem gets the new filter condition; other pages keep their current
     * one.
     */
    override fun onChangeFilter(filterCondition: FilterConditionEnum) {
        (binding.templatePickStockReportViewPager2.adapter as? StrategyPagerAdapter)?.let { adapter ->
            /** 改變頁面的篩選條件 */
            adapter.changeFilterCondition(
                filterCondition = filterCondition,
                position = binding.templatePickStockReportViewPager2.currentItem
            )
        }
    }

    /**
     * Counts reported by the pages are received and ignored.
     */
    override fun onCount(
        dtnoDataSetting: DtnoDataSetting,
        count: Int
    ) = Unit

}
