/*
 * Shows one stock's detail screen: a live quote header, paged tabs for the page types, arrows to
 * step through a passed-in stock list, sharing, and adding the stock to custom groups. The
 * activity reads its launch extras, builds the pager, then subscribes to StockInfoViewModel
 * LiveData; taps go to the view model, which answers through LiveData and events that the
 * observers draw. A second view model loads custom groups so the add icon can show whether the
 * current stock is already in one. The intent fields must be set before the view model is first
 * touched, because its constructor parameters read them.
 */
package com.privovio.productionline.template.view.stockinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.cunstomgroup.view.addstock.IAddStockToCustomGroup
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityStockInfoBinding
import com.privovio.productionline.template.extension.PRICE_DEFAULT_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_DOWN_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_UP_COLOR_ID
import com.privovio.productionline.template.extension.TAIWAN_TIME_ZONE
import com.privovio.productionline.template.extension.alphaInAndOut
import com.privovio.productionline.template.extension.formatStockChangeRate
import com.privovio.productionline.template.extension.formatStockPrice
import com.privovio.productionline.template.extension.getChangeSpannableString
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.gone
import com.privovio.productionline.template.extension.invisible
import com.privovio.productionline.template.extension.visible
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.StockInfoTabType
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.view.customview.SingleUserActivity
import com.privovio.productionline.template.view.purchase.UpgradeDialogFragment
import com.privovio.productionline.template.view.stockinfo.data.StockInfoPageType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Also acts as the IAddStockToCustomGroup callback for AddStockDialogFragment, passing the
 * dialog's add and remove choices on to the custom group view model.
 */
class StockInfoActivity :
    SingleUserActivity<TemplateActivityStockInfoBinding>(),
    IAddStockToCustomGroup {

    /**
     * Read from the launch extras on first use; missing extras give an empty list rather than
     * null.
     */
    private val stockList: List<StockNameData> by lazy {
        intent.extras?.getParcelableArrayList<StockNameData>(STOCK_LIST_TAG)?.toList()
            ?: emptyList()
    }

    /**
     * The parameter lambda runs only when the delegate first resolves, so it captures
     * currentPosition and isFromPickStock as they are at that moment. onCreate assigns them before
     * initPager2 makes the first access.
     */
    private val viewModel: StockInfoViewModel by viewModel() {
        // Turns the tab tag resource into page types; any tag matching no known tag string is
        // dropped here.
        val pageTypeList = resources.getStringArray(R.array.template_stock_info_tab_tags).toStockInfoPageTypeList()
        parametersOf(
            stockList,
            currentPosition,
            isFromPickStock,
            pageTypeList,
            resources.getBoolean(R.bool.template_is_force_unlock)
        )
    }

    /**
     * Scoped to the Taiwan group type; it supplies groupData for the add icon and receives the add
     * and delete calls from the dialog.
     */
    private val customGroupOperationViewModel: CustomGroupOperationViewModel by viewModel {
        parametersOf(GroupType.Tw)
    }

    /**
     * Index into stockList; -1 until onCreate reads the extra, and it stays -1 when the caller
     * passed none.
     */
    private var currentPosition = -1
    /**
     * Passed through to the add stock dialog; -1 means no group index.
     */
    private var customGroupPosition = -1
    private var isFromPickStock = false

    /**
     * Built lazily because it needs resources. It formats the realtime deal time in the Taiwan
     * time zone with the app's own short weekday names.
     */
    private val simpleDateFormat: SimpleDateFormat by lazy {
        // Java indexes shortWeekdays by Calendar day constants, Sunday = 1 through Saturday = 7,
        // so the resource array needs entries at those indexes.
        val shortWeekDays = DateFormatSymbols.getInstance(Locale.TAIWAN).apply {
            shortWeekdays = resources.getStringArray(R.array.template_short_week_names)
        }
        SimpleDateFormat(
            getString(R.string.template_stock_info_realtime_deal_time_format),
            Locale.TAIWAN
        ).apply {
            dateFormatSymbols = shortWeekDays
            timeZone = TAIWAN_TIME_ZONE
        }
    }
    /**
     * Passed to the base class, which inflates the binding from the generated layout class.
     */
    override fun getViewBindingFactory(): (LayoutInflater) -> TemplateActivityStockInfoBinding {
        return TemplateActivityStockInfoBinding::inflate
    }

    /**
     * The order is fixed: read extras, set up the views (which resolves the view model), pick the
     * start page, load data, attach observers, then start the realtime subscription and the group
     * fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede the first viewModel access, because the view model's parameter lambda reads
        // these fields.
        currentPosition = intent.getIntExtra(POSITION, -1)
        customGroupPosition = intent.getIntExtra(CUSTOM_GROUP_POSITION, -1)
        isFromPickStock = intent.getBooleanExtra(IS_FROM_PICK_STOCK, false)
        val targetType = intent.getIntExtra(TARGET_TYPE, -1)
        initToolbar()
        initPager2()
        initShareImage()
        setTitleArrowClickEvent()

        // A missing target type arrives as -1; what the view model does with it is decided there.
        viewModel.changePageByTargetType(targetType)

        viewModel.loadStockInfoPropertyData()
        viewModel.checkAndSetPosition()
        initObserver()
        initEventObserver()
        observeCustomGroupList()
        observeShareLink()
        // Placed after initObserver so currentShowData already has an observer when realtime data
        // starts arriving.
        viewModel.subscribeStockInfoMainRealTimeDataChannel()
        customGroupOperationViewModel.fetchCustomGroupFromServer()
    }

    private fun initShareImage() {
        binding.templateStockInfoShareImageView.setOnClickListener {
            genShareLink()
        }
    }

    /**
     * The view model returns the link through this event. The description is rebuilt from the
     * stock that is current when the event arrives, and nothing is shared if the result has no
     * short link.
     */
    private fun observeShareLink() {
        viewModel.shareLinkLiveEvent.observe(this) {
            val stockNameData = viewModel.currentStock.value
            val stockName = stockNameData?.stockName.orEmpty()
            val stockNumber = stockNameData?.stockNumber.orEmpty()
            val description = getShareDescription(stockName, stockNumber)

            it.shortLink?.toString()?.also { shortLinkString ->
                val shareIntent = createShareIntent(description, shortLinkString)
                startActivity(shareIntent)
            }
        }
    }

    /**
     * Does nothing when no stock is loaded yet. The coroutine runs in lifecycleScope, so it is
     * cancelled when the activity is destroyed, and the link comes back through
     * shareLinkLiveEvent.
     */
    private fun genShareLink() {
        val stockNameData = viewModel.currentStock.value ?: return
        lifecycleScope.launch {
            val description = getShareDescription(stockNameData.stockName, stockNameData.stockNumber)
            val title = getString(
                R.string.template_stock_info_share_to_friends_title,
                stockNameData.stockNumber
            )
            viewModel.genShareLink(description, title)
        }
    }

    /**
     * Fills the description string resource with the app name, stock name and stock number, in
     * that order.
     */
    private fun getShareDescription(stockName: String, stockNumber: String): String {
        return getString(
            R.string.template_stock_info_share_to_friends_description,
            getString(R.string.template_app_name),
            stockName,
            stockNumber
        )
    }

    /**
     * Wraps an ACTION_SEND text intent in a chooser so the user picks the target app.
     */
    private fun createShareIntent(description: String, shortLink: String): Intent {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            // The text is the description, then the literal ">>>", then the link.
            putExtra(Intent.EXTRA_TEXT, "$description>>>$shortLink")
        }
        return Intent.createChooser(shareIntent, "分享個股")
    }

    /**
     * Two observers keep the add icon right when either side changes. Each reads the other
     * LiveData's latest value, so a group list that arrives before the current stock, or the other
     * way round, still gives the right icon.
     */
    private fun observeCustomGroupList() {
        customGroupOperationViewModel.groupData.observe(this) { customGroupDataList ->
            val stockInfo = viewModel.currentStock.value
            stockInfo?.stockNumber?.also {
                setAddIcon(it, customGroupDataList)
            }
        }
        // A missing group list counts as empty, which shows the plain add icon.
        viewModel.currentStock.observe(this) { stockInfo ->
            stockInfo?.stockNumber?.also {
                setAddIcon(it, customGroupOperationViewModel.groupData.value.orEmpty())
            }
        }
    }

    /**
     * Shows the added icon if any group's stockList contains the number. An empty group list, or a
     * stock in no group, shows the add icon.
     */
    private fun setAddIcon(currentStockNumber: String, customGroupDataList: List<CustomGroupData>) {
        val result = customGroupDataList.any { customGroupData ->
            customGroupData.stockList.contains(currentStockNumber)
        }
        if (result) {
            binding.templateStockInfoCustomGroupStatusImageView.setImageResource(R.drawable.template_icon_added)
        } else {
            binding.templateStockInfoCustomGroupStatusImageView.setImageResource(R.drawable.template_icon_add)
        }
    }

    /**
     * 設定 Toolbar
     */
    private fun initToolbar() {
        // The back arrow routes to onBackPressed, so it acts like the system back key.
        binding.templateStockInfoToolbar.apply {
            setNavigationIcon(R.drawable.template_icon_arrow_back)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // Only asks the view model; the dialog opens when it answers with
        // StockInfoEvent.AddToCustomGroup.
        binding.templateStockInfoCustomGroupStatusTouchView.setOnClickListener {
            viewModel.addToCustomGroup()
        }

        // The view model answers with NeedToUpgrade, which opens the upgrade dialog.
        binding.templateLockTitleTouchView.setOnClickListener {
            viewModel.upGradeVip()
        }
    }

    /**
     * 設定 ViewPager2
     */
    private fun initPager2() {
        // Titles are looked up by tab position, so this array has to list names in the same order
        // as the tag array that produced pageTypes.
        val tabTitleStringArray = resources.getStringArray(R.array.template_stock_info_tab_names)
        val pageTypes = viewModel.pageTypeList

        val adapter = StockInfoPagerAdapter(
            pageTypeList = pageTypes,
            fragmentActivity = this
        )
        binding.templateStockInfoViewPager2.also {
            it.adapter = adapter
        }
        // The mediator creates one tab per pager item and keeps the selected tab in step with
        // pager swipes.
        TabLayoutMediator(
            binding.templateStockInfoTabLayout,
            binding.templateStockInfoViewPager2
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabTitleStringArray[position]
            // The page type stored as the tag is what onTabSelected reads back.
            tab.tag = pageTypes[position]
        }.attach()

        // This also removes the listener that attach added to move the pager on tab clicks. A tab
        // click therefore only goes through viewModel.changePage, and the pager moves when
        // currentPage answers. A swipe still selects the tab, and so calls changePage as well.
        binding.templateStockInfoTabLayout.clearOnTabSelectedListeners()
        binding.templateStockInfoTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A tab without a page type tag falls back to the first page type.
                val page = tab?.tag as? StockInfoPageType ?: pageTypes.first()
                viewModel.changePage(page)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    /**
     * 轉換 String 陣列成為 List<StockInfoPageType>
     */
    private fun Array<String>.toStockInfoPageTypeList(): List<StockInfoPageType> {
        // Checks each tag against the known tag strings in array order, so the list keeps the
        // resource order. An unmatched tag adds nothing and a repeated tag adds the page twice.
        val list = mutableListOf<StockInfoPageType>()
        forEach {
            when (it) {
                getString(R.string.template_stock_info_tab_stock_trend_tag) -> {
                    list.add(StockInfoPageType.Trend)
                }
                getString(R.string.template_stock_info_tab_top_three_legal_person_tag) -> {
                    list.add(StockInfoPageType.LegalPerson)
                }
                getString(R.string.template_stock_info_tab_base_information_tag) -> {
                    list.add(StockInfoPageType.BaseInfo)
                }
                getString(R.string.template_stock_info_tab_news_tag) -> {
                    list.add(StockInfoPageType.News)
                }
                getString(R.string.template_stock_info_tab_forum_tag) -> {
                    list.add(StockInfoPageType.Discuss)
                }
                getString(R.string.template_stock_info_tab_securities_lending_tag) -> {
                    list.add(StockInfoPageType.SecuritiesLending)
                }
                getString(R.string.template_stock_info_tab_main_force_tag) -> {
                    list.add(StockInfoPageType.MainForce)
                }
            }
        }
        return list
    }

    /**
     * observe 客戶操作事件
     */
    private fun initEventObserver() {
        // Lock and unlock swap the normal title for the lock title. The other two events open
        // dialogs, each only if no fragment with the same tag is showing, so an event that fires
        // twice does not stack dialogs.
        viewModel.stockInfoEvent.observe(this) { event ->
            when (event) {
                is StockInfoEvent.Lock -> {
                    // Invisible rather than gone keeps the hidden title's space in the layout, so
                    // the header does not shift when the state flips.
                    binding.templateLockTitleTextview.visible()
                    binding.templateLockTitleImageView.visible()
                    binding.templateLockTitleTouchView.visible()
                    binding.templateStockInfoTitleTextView.invisible()
                }
                is StockInfoEvent.UnLock -> {
                    binding.templateLockTitleTextview.invisible()
                    binding.templateLockTitleImageView.invisible()
                    // Gone, so the removed touch area cannot take taps meant for the normal title.
                    binding.templateLockTitleTouchView.gone()
                    binding.templateStockInfoTitleTextView.visible()
                }
                is StockInfoEvent.AddToCustomGroup -> {
                    // Without a current stock, currentPosition must be a valid index into
                    // stockList here. With -1 or an empty list this throws.
                    val stock = viewModel.currentStock.value ?: stockList[currentPosition]
                    // Always uses Traditional Chinese and the Tse market type; the chosen group
                    // comes back through addEntryToCustomGroup or removeEntryFromCustomGroup.
                    val addStockDialogFragment = AddStockDialogFragment.newInstance(
                        isFromHistory = false,
                        key = stock.stockNumber,
                        name = stock.stockName,
                        language = Language.TRADITIONAL_CHINESE,
                        marketType = MarketType.Tse(),
                        position = customGroupPosition,
                        addDialogViewStyle = AddDialogViewStyle()
                    )
                    val tag = "AddEntryDialogFragment"
                    if (supportFragmentManager.findFragmentByTag(tag) == null) {
                        addStockDialogFragment.show(supportFragmentManager, tag)
                    }
                }
                is StockInfoEvent.NeedToUpgrade -> {
                    val upgradeDialogFragment = UpgradeDialogFragment.newInstance(event.title)
                    if (supportFragmentManager.findFragmentByTag(UpgradeDialogFragment.TAG) == null) {
                        upgradeDialogFragment.show(supportFragmentManager, UpgradeDialogFragment.TAG)
                    }
                }
            }
        }
    }

    private fun initObserver() {
        // Lets the view model's realtime handling follow the activity lifecycle.
        lifecycle.addObserver(viewModel.realtimeLifeCycleEventObserver)
        /**
         * 即時交易資訊
         */
        viewModel.currentShowData.observe(this) { data ->
            data ?: return@observe
            // Each refresh rewrites every header field, so a null value shows a dash or default
            // string, not the previous stock's value.
            binding.templateStockInfoRealtimeDealPriceTextView.text = data.dealPrice.formatStockPrice()
            binding.templateStockInfoRealtimeChangeTextView.text = getChangeSpannableString(data.changePrice)
            binding.templateStockInfoRealtimeChangeRateTextView.text =
                getString(
                    R.string.template_stock_info_change_rate_format,
                    data.changeRate.formatStockChangeRate()
                )
            binding.templateStockInfoRealtimeDealAmountTextView.text = formatDealAmountString(data.dealAmount, data.transactionType)
            // A null total amount fills the same format with a dash, so the label stays and only
            // the number changes.
            binding.templateStockInfoRealtimeTotalAmountTextView.text = data.totalAmount?.let { totalAmount ->
                getString(
                    R.string.template_stock_info_realtime_total_amount_format,
                    totalAmount.toString()
                )
            } ?: getString(
                R.string.template_stock_info_realtime_total_amount_format,
                getString(R.string.template_dash)
            )
            // Formatted with simpleDateFormat; a null time shows a dash.
            binding.templateStockInfoRealtimeDealTimeTextView.text = data.dealTime?.let { dealTime ->
                simpleDateFormat.format(dealTime)
            } ?: getString(R.string.template_dash)
            // Colour chosen from the sign of changeRate; the deal price uses it only in the last
            // branch, while the change and rate texts below always do.
            val rsColorId = data.changeRate.getColorIdByPositiveOrNegative()
            val rsColor = getColorCompat(rsColorId)
            // Limit up is checked first, so a deal price equal to both limits gets the up
            // background. For example, with a deal price of 52.0 and a limit up price of 52.0, the
            // text takes the default colour on the up colour background.
            when {
                // 漲停用文字預設顏色與背景顯示
                data.dealPrice != null && data.dealPrice == data.limitUpPrice -> {
                    binding.templateStockInfoRealtimeDealPriceTextView.setTextColor(getColorCompat(PRICE_DEFAULT_COLOR_ID))
                    binding.templateStockInfoRealtimeDealPriceTextView.setBackgroundColor(getColorCompat(PRICE_UP_COLOR_ID))
                }
                // 跌停用文字預設顏色與背景顯示
                data.dealPrice != null && data.dealPrice == data.limitDownPrice -> {
                    binding.templateStockInfoRealtimeDealPriceTextView.setTextColor(getColorCompat(PRICE_DEFAULT_COLOR_ID))
                    binding.templateStockInfoRealtimeDealPriceTextView.setBackgroundColor(getColorCompat(PRICE_DOWN_COLOR_ID))
                }
                // 其他用漲跌文字顏色表示
                else -> {
                    binding.templateStockInfoRealtimeDealPriceTextView.setTextColor(rsColor)
                    binding.templateStockInfoRealtimeDealPriceTextView.setBackgroundColor(
                        this@StockInfoActivity.getColorCompat(R.color.template_color_transparent)
                    )
                }
            }
            // Set after the price branch so that, even at a limit, the change texts keep the sign
            // colour.
            binding.templateStockInfoRealtimeChangeTextView.setTextColor(rsColor)
            binding.templateStockInfoRealtimeChangeRateTextView.setTextColor(rsColor)
            // Fades the flash view from 0 to 1 alpha over 400 ms and back over 100 ms.
            if (data.isNeedAnimator) {
                binding.templateStockInfoRealtimeZoneFlashView
                    .alphaInAndOut(
                        start = 0f,
                        end = 1f,
                        inTime = 400,
                        outTime = 100
                    )
                    .start()
            }
        }
        // At either end of the list the touch view for that side is gone and its arrow image
        // invisible, so the arrow cannot be tapped and the title stays in place. An invalid
        // position and a one-item list both hide both sides.
        viewModel.stockInfoPositionState.observe(this) { state ->
            when (state) {
                is StockInfoPositionState.PositionIsInvalid -> {
                    binding.templateStockInfoPreviousTouchView.gone()
                    binding.templateStockInfoNextTouchView.gone()
                    binding.templateStockInfoPreviousImageView.invisible()
                    binding.templateStockInfoNextImageView.invisible()
                }
                is StockInfoPositionState.PositionIsZeroAndListSizeIsOne -> {
                    binding.templateStockInfoPreviousTouchView.gone()
                    binding.templateStockInfoNextTouchView.gone()
                    binding.templateStockInfoPreviousImageView.invisible()
                    binding.templateStockInfoNextImageView.invisible()
                }
                is StockInfoPositionState.PositionIsZero -> {
                    binding.templateStockInfoPreviousImageView.invisible()
                    binding.templateStockInfoNextImageView.visible()
                    binding.templateStockInfoNextTouchView.visible()
                    binding.templateStockInfoPreviousTouchView.gone()
                }
                is StockInfoPositionState.PositionIsLastIndex -> {
                    binding.templateStockInfoPreviousImageView.visible()
                    binding.templateStockInfoPreviousTouchView.visible()
                    binding.templateStockInfoNextImageView.invisible()
                    binding.templateStockInfoNextTouchView.gone()
                }
                is StockInfoPositionState.PositionIsValid -> {
                    binding.templateStockInfoPreviousImageView.visible()
                    binding.templateStockInfoNextImageView.visible()
                    binding.templateStockInfoPreviousTouchView.visible()
                    binding.templateStockInfoNextTouchView.visible()
                }
            }
        }
        // Each market prefix ends in a dash and each flag ends in a slash, and the trailing
        // character is cut afterwards. So a listed stock that allows day trading shows the two
        // labels joined by a dash, with no slash at the end.
        viewModel.stockInfoPropertyData.observe(this) { data ->
            val showPropertyStringBuilder = StringBuilder()
            // isTse is checked first; when it is set, isOtc adds nothing.
            if (data.isTse) {
                showPropertyStringBuilder.append("上市-")
            } else if (data.isOtc) {
                showPropertyStringBuilder.append("上櫃-")
            }
            if (data.canDayTrade) {
                showPropertyStringBuilder.append("可當沖/")
            }
            if (data.hasPeriod) {
                showPropertyStringBuilder.append("有股期/")
            }
            if (data.hasWarrants) {
                showPropertyStringBuilder.append("有權證/")
            }
            // With no flags set the builder is empty and the property text is cleared.
            if (showPropertyStringBuilder.isNotEmpty()) {
                showPropertyStringBuilder.deleteCharAt(showPropertyStringBuilder.lastIndex)
            }
            binding.templateStockInfoShowPropertyTextView.text = showPropertyStringBuilder
            binding.templateStockInfoTitleTextView.text = getString(
                R.string.template_stock_info_title,
                data.stockNumber,
                data.stockName
            )
        }
        // Drives both analytics and the pager. A tab click, a swipe and changePageByTargetType all
        // end here.
        viewModel.currentPage.observe(this) { currentPage ->
            val stockNumber = viewModel.currentStock.value?.stockNumber
            // Logging needs a stock number and skips BaseInfo. News has no branch below, so it is
            // never logged.
            if (stockNumber != null && currentPage != StockInfoPageType.BaseInfo) {
                if (currentPage == StockInfoPageType.Discuss) {
                    AnalyticsLogger.stockInfoTabClick(
                        stockInfoTabType = StockInfoTabType.Discussion,
                        commkey = stockNumber
                    )
                }
                if (currentPage == StockInfoPageType.LegalPerson) {
                    AnalyticsLogger.stockInfoTabClick(
                        stockInfoTabType = StockInfoTabType.KLine,
                        commkey = stockNumber
                    )
                }
                if (currentPage == StockInfoPageType.MainForce) {
                    AnalyticsLogger.stockInfoTabClick(
                        stockInfoTabType = StockInfoTabType.MainForce,
                        commkey = stockNumber
                    )
                }
                if (currentPage == StockInfoPageType.SecuritiesLending) {
                    AnalyticsLogger.stockInfoTabClick(
                        stockInfoTabType = StockInfoTabType.Financing,
                        commkey = stockNumber
                    )
                }
                if (currentPage == StockInfoPageType.Trend) {
                    AnalyticsLogger.stockInfoTabClick(
                        stockInfoTabType = StockInfoTabType.Trend,
                        commkey = stockNumber
                    )
                }
            }
            // The view model maps the page type to its pager index; smooth scrolling is on.
            binding.templateStockInfoViewPager2.setCurrentItem(viewModel.getItemPosition(currentPage), true)
        }
    }

    private fun setTitleArrowClickEvent() {
        // Each arrow only asks the view model to move; the new stock and arrow visibility come
        // back through currentStock and stockInfoPositionState.
        binding.templateStockInfoPreviousTouchView.setOnClickListener {
            viewModel.previousStock()
            AnalyticsLogger.stockInfoNextStock()
        }
        binding.templateStockInfoNextTouchView.setOnClickListener {
            viewModel.nextStock()
            AnalyticsLogger.stockInfoNextStock()
        }
    }

    /**
     * 成交價的單量字串顯示
     * @param dealAmount 當前單量
     * @param transactionType 是否為外盤，內盤
     */
    private fun formatDealAmountString(
        dealAmount: Long?,
        transactionType: Byte?
    ): CharSequence {
        // No deal amount shows the default string, with no colour span.
        if (dealAmount == null) {
            return getString(R.string.template_stock_info_realtime_deal_amount_default)
        }

        val dealAmountString = dealAmount.toString()
        // The span below covers only the last dealAmountString.length characters, so the format
        // must end with the amount. For example, a formatted string of 8 characters with amount 25
        // colours indexes 6 to 8.
        val formatString = getString(R.string.template_stock_info_realtime_deal_amount_format, dealAmountString)
        val spannableString = SpannableString(formatString)
        // Bid uses the down colour and ask the up colour. Neutral, null and any other byte use the
        // default colour.
        val color = when (transactionType) {
            VALUE_BID -> getColorCompat(PRICE_DOWN_COLOR_ID)
            VALUE_ASK -> getColorCompat(PRICE_UP_COLOR_ID)
            VALUE_NEUTRAL -> getColorCompat(PRICE_DEFAULT_COLOR_ID)
            else -> getColorCompat(PRICE_DEFAULT_COLOR_ID)
        }
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would take the colour, and
        // text appended at its end would not.
        spannableString.setSpan(
            ForegroundColorSpan(color),
            spannableString.length - dealAmountString.length,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    companion object {
        /**
         * Extra keys shared by createIntent and onCreate; both sides must use the same constants.
         */
        private const val STOCK_LIST_TAG = "stock_list_tag"
        private const val POSITION = "position"
        private const val CUSTOM_GROUP_POSITION = "custom_group_position"
        private const val IS_FROM_PICK_STOCK = "is_from_pick_stock"
        private const val TARGET_TYPE = "target_type"
        /**
         * The byte values of transactionType that formatDealAmountString compares against.
         */
        private const val VALUE_BID: Byte = 0
        private const val VALUE_ASK: Byte = 1
        private const val VALUE_NEUTRAL: Byte = 2

        /**
         * @param stockList 個股列表
         * @param customGroupPosition 自選股群組位置 -1 代表沒有 index
         */
        fun createIntent(
            context: Context,
            stockList: ArrayList<StockNameData>,
            position: Int,
            customGroupPosition: Int,
            isFromPickStock: Boolean = false,
            targetType: Int? = null
        ): Intent {
            // A null targetType is stored as a null entry; getIntExtra in onCreate then returns
            // its default of -1.
            return Intent(context, StockInfoActivity::class.java)
                .putExtras(
                    bundleOf(
                        STOCK_LIST_TAG to stockList,
                        POSITION to position,
                        CUSTOM_GROUP_POSITION to customGroupPosition,
                        IS_FROM_PICK_STOCK to isFromPickStock,
                        TARGET_TYPE to targetType
                    )
                )
        }
    }

    /**
     * Called from AddStockDialogFragment. Only the group number and stock key are passed on; the
     * other parameters are unused here.
     */
    override fun addEntryToCustomGroup(
        isFromHistory: Boolean,
        docNo: Int,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType
    ) {
        // Any change this makes to groupData reaches the add icon through the observer set in
        // observeCustomGroupList.
        customGroupOperationViewModel.addStockInGroup(docNo, commKey)
    }

    override fun removeEntryFromCustomGroup(
        isFromHistory: Boolean,
        docNo: Int,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType
    ) {
        customGroupOperationViewModel.deleteStockInGroup(docNo, commKey)
    }

    /**
     * Gives the dialog the latest loaded groups, or an empty list before the first fetch returns.
     */
    override fun getCustomGroupData(): List<CustomGroupData> {
        return customGroupOperationViewModel.groupData.value.orEmpty()
    }
}
