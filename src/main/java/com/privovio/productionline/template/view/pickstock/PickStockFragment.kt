/*
 * Hosts the stock-picking screen: a Long/Short tab row, a filter bar, a promotional marquee, and
 * buttons for market info, search and notifications. onViewCreated binds the layout, asks both
 * screen view models to load marquee and notification state, wires click listeners, then observes
 * LiveData. Each pickStockListPageType emission restyles the tabs and replaces the strategy child
 * fragment. That child is kept as filterConditionListener so later filterCondition emissions reach
 * it. The binding and that listener are owned by the view lifecycle and are cleared in
 * onDestroyView.
 */
package com.privovio.productionline.template.view.pickstock

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovio.discussblock.extension.getTabs
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentPickStockBinding
import com.privovio.productionline.template.databinding.TemplateLayoutPickStockMainTabBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.view.main.MainViewModel
import com.privovio.productionline.template.view.marketingtool.marquee.MarqueeVisibleEvent
import com.privovio.productionline.template.view.marketmarquee.MarketMarqueeFragment
import com.privovio.productionline.template.view.notification.NotificationActivity
import com.privovio.productionline.template.view.notification.NotificationViewModel
import com.privovio.productionline.template.view.pickstock.data.PickStockFilterConditionListener
import com.privovio.productionline.template.view.pickstock.data.PickStockListPageType
import com.privovio.productionline.template.view.pickstock.filter.PickStockFilterDialog
import com.privovio.productionline.template.view.search.SearchIntentFactory
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity
import com.google.android.material.tabs.TabLayout
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.parametersOf

class PickStockFragment : Fragment() {

    /**
     * Resolved against the host activity rather than this fragment, so it is the same instance
     * other screens in that activity share; the search button reads customGroupPosition from it.
     */
    private val mainViewModel by lazy {
        getKoin().getViewModel<MainViewModel>(requireActivity())
    }
    private var filterConditionListener: PickStockFilterConditionListener? = null

    /**
     * The notification channel id string resource is parsed with toLong, so a non-numeric value
     * throws NumberFormatException on first access. NONE skips synchronization, which relies on
     * every access coming from the main thread.
     */
    internal val viewModel: PickStockViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PickStockViewModel> {
            parametersOf(
                requireContext().getString(R.string.template_notification_channel_id).toLong()
            )
        }
    }
    /**
     * Built with the same channel id parameter as viewModel.
     */
    private val notificationViewModel: NotificationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<NotificationViewModel> {
            parametersOf(
                requireContext().getString(R.string.template_notification_channel_id).toLong()
            )
        }
    }

    /**
     * Backing field for binding; it is null outside the view lifecycle so the fragment does not
     * hold the destroyed view hierarchy.
     */
    private var _binding: TemplateFragmentPickStockBinding? = null

    /**
     * Valid only from onViewCreated until onDestroyView. Any other access throws a
     * NullPointerException.
     */
    internal val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the fragment manager attaches it, and the
        // binding is created later from this view in onViewCreated.
        return inflater.inflate(R.layout.template_fragment_pick_stock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initView and observerData, since both read binding.
        _binding = TemplateFragmentPickStockBinding.bind(view)
        viewModel.getMarqueeConfig()
        notificationViewModel.hasLatestNotification()
        initView()
        observerData()
    }

    /**
     * The listener is the strategy child fragment from the destroyed view, so it is dropped with
     * the binding before super runs.
     */
    override fun onDestroyView() {
        filterConditionListener = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): PickStockFragment {
            return PickStockFragment()
        }

        /**
         * Text sizes in sp for the custom tab text: selected tab 18, the rest 16.
         */
        private const val SELECTED_MAIN_TAB_TEXT_SIZE = 18f
        private const val UN_SELECTED_MAIN_TAB_TEXT_SIZE = 16f

    }

    /**
     * 監聽資料
     */
    private fun observerData() {
        observeMarqueeVisibleEvent()
        observeFilterState()
        observeNotification()
        observeMainPageType()
    }

    /**
     * 監聽類型
     */
    private fun observeMainPageType() {
        // Each emission restyles the whole row, e.g. type Short sets the indicator to
        // Short.colorRes, gives the Short tab that color at 18sp and turns the Long tab gray at
        // 16sp. It also swaps in a fresh strategy fragment.
        viewModel.pickStockListPageType.observe(viewLifecycleOwner) { type ->
            switchReportTabLayout(type)

            val selectedColor = ContextCompat.getColor(requireContext(), type.colorRes)
            binding.templatePickStockMainTabLayout.setSelectedTabIndicatorColor(selectedColor)

            val tabLayout = binding.templatePickStockMainTabLayout
            changeMainTabLayoutSelected(tabLayout, selected = type)
        }
    }

    private fun changeMainTabLayoutSelected(
        tabLayout: TabLayout,
        selected: PickStockListPageType
    ) {
        // Matching is by tab.tag, which initMainTabLayout sets to the tab's PickStockListPageType.
        tabLayout.getTabs().forEach { tab ->
            changeSelectedState(tab, selected)
        }
    }

    private fun changeSelectedState(
        tab: TabLayout.Tab,
        selected: PickStockListPageType
    ){
        if (tab.tag == selected) {
            changeCustomMainTabSelected(tab, selected.colorRes, true)
        } else {
            changeCustomMainTabSelected(
                tab,
                R.color.template_color_ababab,
                false
            )
        }
    }

    /**
     * 監聽通知
     */
    private fun observeNotification() {
        // Only the icon changes here; reading the notification happens in the click handler set in
        // initNotificationImage.
        notificationViewModel.notification.observe(viewLifecycleOwner) { notification ->
            val notificationImage = getNotificationDrawable(notification.hasLatestNotification)
            binding.templatePickStockNotificationImageButton.setImageDrawable(notificationImage)
        }

    }

    /**
     * Returns null if the drawable cannot be resolved, which clears the button image.
     */
    private fun getNotificationDrawable(hasLatest: Boolean): Drawable? {
        return if (hasLatest) {
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.template_icon_notification_new
            )
        } else {
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.template_icon_notification_default
            )
        }
    }

    /**
     * 監聽篩選器
     */
    private fun observeFilterState() {
        // Before the first page type emission the listener is still null, so only the label text
        // is updated.
        viewModel.filterCondition.observe(viewLifecycleOwner) { fce ->
            //顯示 textview
            binding.templateFilterContentTextView.text = fce.text
            //更換綜合選股的長短線
            filterConditionListener?.onChangeFilter(fce)
        }
    }

    /**
     * 監聽跑馬燈
     */
    private fun observeMarqueeVisibleEvent() {
        // Events that are neither InVisible nor Visible are ignored. For Visible, the click
        // listeners are set again on every event, so they always open the URL and title of the
        // latest event.
        viewModel.marqueeVisibleEvent.observe(viewLifecycleOwner) { event ->
            if (event == MarqueeVisibleEvent.InVisible) {
                binding.templateAdConstraintLayout.isVisible = false
                //清除動畫
                binding.templateAdMarqueeTextView.clearAnimation()
            } else if (event is MarqueeVisibleEvent.Visible) {
                binding.templateAdConstraintLayout.isVisible = true

                // The animation is reloaded and restarted on each Visible event, so new text
                // starts scrolling from the beginning.
                val animation = AnimationUtils.loadAnimation(context, R.anim.template_marquee)
                binding.templateAdMarqueeTextView.text = event.text
                binding.templateAdMarqueeTextView.startAnimation(animation)
                binding.templateAdMarqueeTextView.setOnClickListener {
                    AnalyticsLogger.marketingToolMarqueeClick()
                    startActivity(
                        CMoneyWebActivity.createIntent(
                            requireContext(),
                            event.webUrl,
                            event.webTitle
                        )
                    )
                }

                binding.templateAdCloseImageView.setOnClickListener {
                    AnalyticsLogger.marketingToolMarqueeClose()
                    // Hiding is not done here; it is left to the view model, which is expected to
                    // emit InVisible.
                    viewModel.closeMarquee()
                }
            }

        }
    }

    /**
     * 初始化畫面
     */
    private fun initView() {
        //篩選器
        binding.templateFilterConstrainLayout.setOnClickListener {
            AnalyticsLogger.pickStockFilterClicked()
            // Shown in childFragmentManager, so the dialog is tied to this fragment and can reach
            // it as its parent.
            PickStockFilterDialog.newInstance()
                .show(childFragmentManager, PickStockFilterDialog.TAG)
        }
        //顯示市場訊息
        initMarketMarquee()
        //顯示跑馬燈
        initMarqueeView()
        //搜尋
        initSearchButton()
        initNotificationImage()
        //長短線 tab
        initMainTabLayout()
    }

    /**
     * 初始化通知
     */
    private fun initNotificationImage() {
        binding.templatePickStockNotificationImageButton.setOnClickListener {
            AnalyticsLogger.pickStockNotificationClicked()
            startActivity(
                NotificationActivity.createIntent(requireContext())
            )
            // Marks notifications as read after starting the notification screen.
            notificationViewModel.readNotification()
        }
    }

    /**
     * 初始化市場資訊
     */
    private fun initMarketMarquee() {
        val marketMarqueeFragment =
            MarketMarqueeFragment.newInstance()
        // replace runs on every onViewCreated, so a re-created view gets a new market marquee
        // fragment in the container instead of a second one stacked on top.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.template_market_marquee_frameLayout,
                marketMarqueeFragment
            )
            .commit()
    }

    /**
     * 初始化跑馬燈
     */
    private fun initMarqueeView() {
        // Configures the marquee text view before any Visible event sets its text.
        binding.templateAdMarqueeTextView.setSelectAllOnFocus(true)
    }

    private fun initMainTabLayout() {
        val tabLayout = binding.templatePickStockMainTabLayout
        // Added before any tab exists. TabLayout selects the first tab added to an empty layout,
        // so the first entry of values() is passed to changeTab as soon as the tabs are built.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val type =
                    tab?.tag as? PickStockListPageType ?: return
                viewModel.changeTab(type)

                //傳送analytics
                val strategyType = if (type == PickStockListPageType.Long) {
                    StrategyType.Long
                } else {
                    StrategyType.Short
                }
                AnalyticsLogger.pickStockSelectStrategyType(strategyType)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //do nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                //do nothing
            }
        })

        //構建 Tab.
        PickStockListPageType.values().forEach { type ->
            val tab = tabLayout.newTab()
            // The custom view must be set before setText so that its text1 view shows the label
            // and can be restyled later by changeCustomMainTabSelected.
            tab.setCustomView(R.layout.template_layout_pick_stock_main_tab)
            tab.setText(type.stringRes)
            tab.tag = type
            tabLayout.addTab(tab)
        }
    }

    /**
     * 動態修改 CustomView，用來設定 text view 的字體大小與顏色
     * @param tabLayout tab
     * @param textColorRes 文字顏色
     * @param isBoldText 文字是否變大
     */
    private fun changeCustomMainTabSelected(
        tabLayout: TabLayout.Tab?,
        @ColorRes textColorRes: Int,
        isBoldText: Boolean
    ) {
        // Does nothing if the tab or its custom view is null. The view is re-bound on each call
        // rather than cached, and textSize is applied in sp.
        tabLayout?.customView?.let { customView ->
            val tabTextBinding = TemplateLayoutPickStockMainTabBinding.bind(customView)

            val textSize = if (isBoldText) {
                SELECTED_MAIN_TAB_TEXT_SIZE
            } else {
                UN_SELECTED_MAIN_TAB_TEXT_SIZE
            }

            val color = ContextCompat.getColor(customView.context, textColorRes)
            tabTextBinding.apply {
                text1.textSize = textSize
                text1.setTextColor(color)
            }

        }
    }

    /**
     * 切換長短線頁面
     */
    private fun switchReportTabLayout(type: PickStockListPageType) {
        // The when covers Long and Short without an else, so adding a new type to
        // PickStockListPageType will not compile until this mapping is extended.
        val strategySetting = when (type) {
            PickStockListPageType.Long -> viewModel.longDtnoSetting
            PickStockListPageType.Short -> viewModel.shortDtnoSetting
        }
        val pickStockStrategyFragment =
            PickStockStrategyFragment.newInstance(ArrayList(strategySetting))
        // From here on, filter emissions go to this new fragment instead of the one it replaces.
        filterConditionListener = pickStockStrategyFragment
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.template_pick_stock_strategy_frameLayout,
                pickStockStrategyFragment
            )
            .commit()
    }

    /**
     * 搜尋
     */
    private fun initSearchButton() {
        // The group position and search style are read when the button is clicked, not when the
        // listener is set, so the search screen gets the current values.
        binding.templatePickStockSearchButton.setOnClickListener {
            AnalyticsLogger.pickStockSearchClicked()
            startActivity(
                //跳轉至長短線選找的搜尋畫面
                SearchIntentFactory.createIntent(
                    requireActivity(),
                    mainViewModel.customGroupPosition.value,
                    viewModel.searchStyleSetting
                )
            )
        }
    }
}
