/*
 * Turns user actions across the app's screens into named analytics events and sends each one to
 * both a Flurry adapter and a Firebase adapter; userAuthority is the one method that sends to
 * Firebase only. Each public method builds an event name, sometimes from a strategy direction plus
 * a strategy name or an enum tag. It attaches key/value parameters, then calls logFlurry and
 * logFirebase. init must run before any method that reaches logFirebase, because the Firebase
 * adapter is a lateinit property set only there. One flag shared by all pick-stock methods means
 * the PST_first_clicked event is logged only by the first call that completes.
 */
package com.privovio.productionline.template.model.analytics

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.productionline.template.model.analytics.data.AnalyticsClubTab
import com.privovio.productionline.template.model.analytics.data.DiscussionCellPhoneBingEvent
import com.privovio.productionline.template.model.analytics.data.DiscussionTabType
import com.privovio.productionline.template.model.analytics.data.SelectedEvent
import com.privovio.productionline.template.model.analytics.data.StockInfoFinancingSubTabType
import com.privovio.productionline.template.model.analytics.data.StockInfoFormType
import com.privovio.productionline.template.model.analytics.data.StockInfoMainForceSubTabType
import com.privovio.productionline.template.model.analytics.data.StockInfoTabType
import com.privovio.productionline.template.model.analytics.event.CustomEvent
import com.privovio.productionline.template.model.analytics.event.FastMessageEvent
import com.privovio.productionline.template.model.analytics.event.PickStockEvent
import com.privovio.productionline.template.model.analytics.firebase.FirebaseAnalyticsAdapter
import com.privovio.productionline.template.model.analytics.flurry.FlurryAdapter
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.view.fastmessage.data.FastMessageType
import com.privovio.productionline.template.view.main.data.MainPage
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 進行 Flurry 與 Firebase 的事件記錄動作
 */
object AnalyticsLogger : IAnalyticsLogger {

    /**
     * Names where a purchase flow was triggered. Its tag becomes the suffix of the IAP_, BC_ and
     * PS_ event names, so LongStrategy gives "IAP_bStrategy". It implements Parcelable so it can
     * be passed through a Bundle or Intent.
     */
    enum class PurchaseTriggerFrom(val tag: String) : Parcelable{
        ShortStrategy("sStrategy"),
        LongStrategy("bStrategy"),
        MorePage("more");

        /**
         * Returns 0 because the parcel carries only a string and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the constant's name, not its tag, so the reading side must have a constant with
         * that exact name; createFromParcel reverses this step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        /**
         * The companion is named CREATOR because the Android Parcelable mechanism looks up a
         * static field with that name to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<PurchaseTriggerFrom> {
            override fun createFromParcel(parcel: Parcel): PurchaseTriggerFrom {
                // The !! throws if readString returns null. valueOf throws
                // IllegalArgumentException for a name that matches no constant.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PurchaseTriggerFrom?> {
                // Returns an empty array of the requested size for the framework to fill.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parameter keys shared by the event builders below. from carries the stock page's entry
     * point, which the selected item or tab, by a SelectedEvent tag, and page the strategy in
     * pickStockSort.
     */
    private const val FROM_KEY = "from"
    private const val WHICH_KEY = "which"
    private const val BY_KEY = "by"
    private const val COMMKEY_KEY = "commKey"
    private const val PAGE_KEY = "page"
    private const val COUNT_KEY = "count"
    private const val ARTICLE_ID_KEY = "articleId"

    /**
     * Set only in init, so any logFirebase call before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalyticsAdapter: FirebaseAnalyticsAdapter

    /**
     * Holds the FlurryAdapter object itself, so every Flurry call goes to that single shared
     * instance.
     */
    private val flurryAdapter = FlurryAdapter

    /**
     * 進行初始化
     *
     * @param context [Context]
     * @param flurryKey Flurry 金鑰
     */
    fun init(context: Context, flurryKey: String) {
        // Both adapters get the application context, so this process-wide object keeps no
        // reference to the Activity or other short-lived context passed in.
        val applicationContext: Context = context.applicationContext
        //init Flurry
        flurryAdapter.init(applicationContext, flurryKey)


        //init Firebase
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        // Calling init again replaces this adapter with a new one built on the FirebaseAnalytics
        // instance.
        firebaseAnalyticsAdapter = FirebaseAnalyticsAdapter(firebaseAnalytics)
    }

    /**
     * 提供給外部使用的默認[FirebaseAnalyticsAdapter]
     *
     * @param event 記錄的自定義事件
     */
    override fun logFirebase(event: UserEvent) {
        // Works only after init has set the lateinit adapter.
        firebaseAnalyticsAdapter.log(event)
    }

    /**
     * 提供給外部使用的 [Flurry]
     *
     * @param event 自定義事件
     * @param isLogTime 是否也同時記錄Flurry [UserEvent] 事件時間
     */
    override fun logFlurry(event: UserEvent, isLogTime: Boolean) {
        // Passes isLogTime through unchanged; the event methods in this object call logFlurry with
        // the event alone.
        flurryAdapter.log(event, isLogTime)
    }

    /**
     * 提供給外部使用的 [Flurry] End Session
     *
     * @param event 自定義事件
     */
    override fun logFlurryEndTime(event: UserEvent) {
        // Passes only the event, without the isLogTime flag that logFlurry forwards.
        flurryAdapter.log(event)
    }

    /**
     * 選擇下方首頁後觸發
     *
     * @param page 選擇的頁面
     */
    fun selectedMainTab(page: MainPage) {
        // Forum, CustomGroup and More also report the pick-stock first click, with "tabClub",
        // "tabList" and "tabMore". CommunityContentsArea and PickStock report only their TAB_
        // event. Because the first-click call comes before logFlurry, PST_first_clicked is sent
        // ahead of the tab event.
        when (page) {
            MainPage.Forum -> {
                pickStockFirstClick("tabClub")
                CustomEvent("TAB_club").run {
                    logFlurry(this)
                    logFirebase(this)
                }
            }
            MainPage.CustomGroup -> {
                pickStockFirstClick("tabList")
                CustomEvent("TAB_selfchoose").run {
                    logFlurry(this)
                    logFirebase(this)
                }
            }
            MainPage.CommunityContentsArea -> {
                CustomEvent("TAB_content").run {
                    logFlurry(this)
                    logFirebase(this)
                }
            }
            MainPage.More -> {
                CustomEvent("TAB_more").run {
                    // Runs inside the tab event's run block but builds and logs its own separate
                    // event, so the receiver here does not affect it.
                    pickStockFirstClick("tabMore")
                    logFlurry(this)
                    logFirebase(this)
                }
            }
            MainPage.PickStock -> {
                CustomEvent("TAB_choose").run {
                    logFlurry(this)
                    logFirebase(this)
                }
            }
        }
    }

    /**
     * Shared by every caller of pickStockFirstClick and never set back to true, so after the first
     * logged click it stays false for the life of the process.
     */
    private var isPickStockFirstClick = true

    /**
     * 僅在第一次點選時記錄點選的位置
     */
    private fun pickStockFirstClick(parameter: String){
        // After the first logged click, every later call returns here without logging.
        if (isPickStockFirstClick.not()){
            return
        }
        // Example: the user's first action is tapping search, so this logs PST_first_clicked with
        // which = "search"; a later switch to the Forum tab logs nothing here.
        CustomEvent("PST_first_clicked").apply {
            setParameters(WHICH_KEY to parameter)
            logFlurry(this)
            logFirebase(this)
            // The flag is cleared only after both log calls. If logFirebase throws because init
            // has not run, the flag stays true and the next call tries again.
            isPickStockFirstClick = false
        }
    }

    /**
     * 通用事件紀錄選股策略首次選擇的策略
     *
     * @param strategyType 策略屬性
     * @param strategyName 策略名稱
     */
    fun pickStockClickedStrategyDefault(strategyType: StrategyType?, strategyName: String) {
        // A null strategyType skips the event entirely. Example: Long with name "Top" logs
        // "PST_bStrategyTop_clicked_default". Unlike pickStockClickedStrategy, this method does
        // not report a first click.
        strategyType?.apply {
            "PST_${getStrategyName(this, strategyName)}_clicked_default".run {
                CustomEvent(this).apply {
                    logFlurry(this)
                    logFirebase(this)
                }
            }
        }
    }

    /**
     * 通用事件紀錄選股策略所有選擇的策略
     *
     * @param strategyType Long/Short
     * @param strategyName 策略名稱
     */
    fun pickStockClickedStrategy(strategyType: StrategyType?, strategyName : String) {
        // Also reports the pick-stock first click, passing the prefixed strategy string such as
        // "sStrategyTop" as the which value.
        strategyType?.apply {
            val strategy : String = getStrategyName(this, strategyName)
            pickStockFirstClick(strategy)
            "PST_${strategy}_clicked".run {
                CustomEvent(this).apply {
                    logFlurry(this)
                    logFirebase(this)
                }
            }
        }
    }

    /**
     * 用來取得對應多空方向的策略名稱
     *
     * @see StrategyType
     * @see toLongStrategyString
     * @see toShortStrategyString
     */
    private fun getStrategyName(strategyType: StrategyType, orderBy: String): String {
        // The when covers both Long and Short. The name is only prefixed and never checked, and
        // the prefixes match the PurchaseTriggerFrom tags and pickStockSelectStrategyType's
        // values.
        return when (strategyType) {
            StrategyType.Long -> orderBy.toLongStrategyString()
            StrategyType.Short -> orderBy.toShortStrategyString()
        }
    }

    /**
     * 將策略名稱轉換回多方策略
     */
    private fun String.toLongStrategyString(): String {
        // The prefix comes first: "Top".toLongStrategyString() gives "bStrategyTop".
        return "bStrategy$this"
    }

    /**
     * 將策略名稱轉換回空方策略
     */
    private fun String.toShortStrategyString(): String {
        return "sStrategy$this"
    }

    /**
     * 選股後點擊對應策略點擊股票清單中商品的事件紀錄
     *
     * @param strategyType 策略屬性
     * @param strategyName 策略名稱
     * @param commKey 股票代碼
     */
    fun pickStockStockClicked(strategyType: StrategyType?, strategyName: String, commKey: String) {
        // Returns without logging or reporting a first click when the direction is null.
        strategyType ?: return
        "PST_${getStrategyName(strategyType, strategyName)}_stock_clicked".run {
            CustomEvent(this).apply {
                // The stock code travels as a parameter rather than in the name, so there is one
                // event name per strategy, e.g. "PST_sStrategyTop_stock_clicked".
                setParameters(COMMKEY_KEY to commKey)
                // The first-click value is the fixed "stock", not the strategy or the stock code.
                pickStockFirstClick("stock")
                logFlurry(this)
                logFirebase(this)
            }
        }
    }

    /**
     * Logs no event of its own and only reports the direction as the first pick-stock click, so it
     * does nothing once any first click has been logged.
     */
    fun pickStockSelectStrategyType(strategyType: StrategyType) {
        when(strategyType) {
            StrategyType.Long -> pickStockFirstClick("bStrategy")
            StrategyType.Short  -> pickStockFirstClick("sStrategy")
        }
    }

    /**
     * Search, notification, composite-index and filter taps each pass their own which value as a
     * possible first click before logging their fixed PST_..._clicked event.
     */
    fun pickStockSearchClicked(){
        pickStockFirstClick("search")
        CustomEvent("PST_search_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun pickStockNotificationClicked(){
        pickStockFirstClick("notification")
        CustomEvent("PST_notification_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun pickStockCompositeIndexClicked(){
        pickStockFirstClick("compositeIndex")
        CustomEvent("PST_compositeIndex_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun pickStockFilterClicked(){
        pickStockFirstClick("filter")
        CustomEvent("PST_filter_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * Keeps one fixed event name and moves the strategy into the page parameter, beside the column
     * name in which. Example: Short, "Top", sort "price" gives PST_columnOrderby_clicked with
     * which = "price" and page = "sStrategyTop", and first-click value
     * "sStrategyTopcolumnOrderby".
     */
    fun pickStockSort(strategyType: StrategyType?, strategyName: String, sortName : String) {
        strategyType ?: return
        val strategy = getStrategyName(strategyType, strategyName)
        "PST_columnOrderby_clicked".run {
            CustomEvent(this).apply {
                setParameters(WHICH_KEY to sortName)
                setParameters(PAGE_KEY to strategy)
                pickStockFirstClick("${strategy}columnOrderby")
                logFlurry(this)
                logFirebase(this)
            }
        }
    }

    /**
     * 點選方式排序
     */
    fun pickStockSortWithStrategyName(strategyType: StrategyType?, strategyName: String, sortName : String){
        // Takes the same inputs as pickStockSort but puts the strategy in the event name instead
        // of a parameter: Long and "Top" give "PST_bStrategyTop_columnOrderby_clicked". Its
        // first-click value matches pickStockSort's.
        strategyType ?: return
        val strategy = getStrategyName(strategyType, strategyName)
        "PST_${strategy}_columnOrderby_clicked".run {
            CustomEvent(this).apply {
                setParameters(WHICH_KEY to sortName)
                pickStockFirstClick("${strategy}columnOrderby")
                logFlurry(this)
                logFirebase(this)
            }
        }
    }

    /**
     * 跑馬燈關閉
     */
    fun marketingToolMarqueeClose() {
        // PickStockEvent is used as a single shared value, not built per call, so each call sets
        // the action parameter on the same object before logging it.
        PickStockEvent.run {
            setParameters("action" to "tickerclose")
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 跑馬燈點選
     */
    fun marketingToolMarqueeClick() {
        // Uses the same shared object as marketingToolMarqueeClose; only the action value differs.
        PickStockEvent.run {
            setParameters("action" to "tickeropen")
            logFlurry(this)
            logFirebase(this)
        }
    }
//endregion

    //region 自選股
    /**
     * 自選股分頁切換事件紀錄
     */
    fun customGroupTabChange(selectedEvent: SelectedEvent) {
        // The SelectedEvent tag goes under by, as it also does in the IDX_ chart and forum events.
        CustomEvent("SWL_StocksWatchlistGroup_changed").run {
            setParameters(BY_KEY to selectedEvent.tag)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 自選股大盤點選
     */
    fun customGroupCompositeIndexClicked() {
        CustomEvent("SWL_compositeIndex_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 自選股編輯點選
     */
    fun customGroupEditListClicked() {
        CustomEvent("SWL_EditStocksWatchlistButton_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }
//endregion

    //region 股票資訊
    /**
     * 股票資訊點選後從何處點選開啟
     *
     * @param from 開啟位置
     */
    fun stockInfoFrom(from: StockInfoFormType) {
        // Records only the entry point's tag; no stock code is attached, unlike
        // STK_Subtab_clicked.
        CustomEvent("STK_StocksPage_reached").run {
            setParameters(FROM_KEY to from.tag)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 股票資訊 sheet 檢視點選
     *
     * @param stockInfoTabType 分頁屬性
     * @param commkey 股票代碼
     */
    fun stockInfoTabClick(stockInfoTabType: StockInfoTabType, commkey: String) {
        // Sends both the tab's tag and the stock code, so one event name covers every tab of every
        // stock.
        CustomEvent("STK_Subtab_clicked").run {
            setParameters(WHICH_KEY to stockInfoTabType.tag)
            setParameters(COMMKEY_KEY to commkey)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 股票資訊二圖檢視點選
     *
     * @param chartType 二圖類型
     */
    fun stockInfo2ChartClicked(chartType: KLineSubInfoType) {
        // Takes the parameter from the chart type's text, not from a tag as the sub-tab events do.
        CustomEvent("STKK_2chart_clicked").run {
            setParameters(WHICH_KEY to chartType.text)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 股票資訊三圖檢視點選
     *
     * @param chartType 三圖類型
     */
    fun stockInfo3ChartClicked(chartType: KLineSubInfoType) {
        // Sends the same KLineSubInfoType text as the two-chart event, so only the event name
        // tells them apart.
        CustomEvent("STKK_3chart_clicked").run {
            setParameters(WHICH_KEY to chartType.text)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 股票主力子分頁點選事件紀錄
     *
     * @param tabType 子分頁類型
     */
    fun stockInfoMainForceSubTabClick(tabType: StockInfoMainForceSubTabType) {
        // The main force, financing and discussion sub-tab events all put the enum tag under
        // which, so only the event name tells the tab groups apart.
        CustomEvent("STKmain_subtab_clicked").run {
            setParameters(WHICH_KEY to tabType.tag)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 股票資金子分頁點選事件紀錄
     *
     * @param tabType 子分頁類型
     */
    fun stockInfoFinancingSubTabClick(tabType: StockInfoFinancingSubTabType) {
        CustomEvent("STKfinancing_subtab_clicked").run {
            setParameters(WHICH_KEY to tabType.tag)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 股票討論子分頁點選事件紀錄
     *
     * @param tabType 子分頁類型
     */
    fun stockInfoDiscussionSubTabClick(tabType: DiscussionTabType) {
        CustomEvent("STKdiscussion_subtab_clicked").run {
            setParameters(WHICH_KEY to tabType.tag)
            logFlurry(this)
            logFirebase(this)
            // Also writes the event's name to logcat at debug level; this output stays on the
            // device and is not sent to either adapter.
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 股票討論股票標籤點選
     */
    fun stockInfoDiscussionStockTagClick() {
        CustomEvent("STKdiscussion_stocktag_clicked").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 股票討論編輯文字點選
     */
    fun stockInfoDiscussionPostEditTextClick() {
        CustomEvent("STKdiscussion_textbox_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 股票討論編輯頁尚未綁定手機點選
     *
     * @param bindingEvent 一般用戶、VIP用戶
     */
    fun stockInfoDiscussionPostBindCellPhoneClick(bindingEvent: DiscussionCellPhoneBingEvent) {
        // bindingEvent's tag goes under which. The reply variant below sends the same tag under a
        // different event name.
        CustomEvent("STKdiscussion_textboxBlock_clicked").run {
            setParameters(WHICH_KEY to bindingEvent.tag)
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 股票討論貼文送出
     */
    fun stockInfoDiscussionPostSent() {
        CustomEvent("STKdiscussion_textbox_sent").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 股票討論發文按鈕
     */
    fun stockInfoDiscussionPostClick() {
        CustomEvent("STKdiscussion_post_clicked").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 股票討論編輯回覆點選
     */
    fun stockInfoDiscussionReplyClick() {
        CustomEvent("STKdiscussion_postReply_clicked").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 股票討論回復編輯頁尚未綁定手機
     *
     * @param bindingEvent 一般用戶、VIP用戶
     */
    fun stockInfoDiscussionReplyBindCellPhoneClick(bindingEvent: DiscussionCellPhoneBingEvent) {
        CustomEvent("STKdiscussion_postReplyBlock_clicked").run {
            setParameters(WHICH_KEY to bindingEvent.tag)
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 股票討論回復點選
     */
    fun stockInfoDiscussionReplySent() {
        CustomEvent("STKdiscussion_postReply_sent").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 股票下一檔點選
     */
    fun stockInfoNextStock() {
        CustomEvent("STK_nextStock_clicked").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }
//endregion

    //region 大盤
    /**
     * 大盤頁面進入
     */
    fun compositeIndexClicked() {
        // The IDX_ events mirror the STK discussion set under their own prefix, so a change to one
        // set does not carry over to the other.
        CustomEvent("IDX_CompositeIndex_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 大盤走勢圖選擇
     */
    fun compositeIndexTrendSelected(selectedEvent: SelectedEvent) {
        // by carries the SelectedEvent tag, as in the candlestick and forum events.
        CustomEvent("IDX_PriceChart_reached").run {
            setParameters(BY_KEY to selectedEvent.tag)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 大盤走勢線出現狀態
     */
    fun compositeIndexTrendHighLightShow() {
        CustomEvent("IDX_PriceChartLine_appear").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 大盤K線圖選擇
     */
    fun compositeIndexKLineSelected(selectedEvent: SelectedEvent) {
        CustomEvent("IDX_CandlestickChart_reached").run {
            setParameters(BY_KEY to selectedEvent.tag)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * A fixed name without parameters, logged when the candlestick highlight line appears; it
     * pairs with compositeIndexKLineSelected.
     */
    fun compositeIndexKLineHighLightShow() {
        CustomEvent("IDX_CandlestickChartLine_appear").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 大盤論壇選擇
     */
    fun compositeIndexForumSelected(selectedEvent: SelectedEvent) {
        CustomEvent("IDX_Forum_reached").run {
            setParameters(BY_KEY to selectedEvent.tag)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 大盤討論子分頁點選事件紀錄
     *
     * @param tabType 子分頁類型
     */
    fun compositeIndexDiscussionSubTabClick(tabType: DiscussionTabType) {
        CustomEvent("IDXdiscussion_subtab_clicked").run {
            setParameters(WHICH_KEY to tabType.tag)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 大盤股票標籤點選
     */
    fun compositeIndexDiscussionStockTagClick() {
        CustomEvent("IDXdiscussion_stocktag_clicked").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 大盤編輯文字點選
     */
    fun compositeIndexDiscussionPostEditTextClick() {
        CustomEvent("IDXdiscussion_textbox_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 大盤編輯頁尚未綁定手機點選
     *
     * @param bindingEvent 一般用戶、VIP用戶
     */
    fun compositeIndexDiscussionPostBindCellPhoneClick(bindingEvent: DiscussionCellPhoneBingEvent) {
        CustomEvent("IDXdiscussion_textboxBlock_clicked").run {
            setParameters(WHICH_KEY to bindingEvent.tag)
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 大盤貼文送出
     */
    fun compositeIndexDiscussionPostSent() {
        CustomEvent("IDXdiscussion_textbox_sent").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 大盤發文按鈕
     */
    fun compositeIndexDiscussionPostClick() {
        CustomEvent("IDXdiscussion_post_clicked").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 大盤編輯回覆點選
     */
    fun compositeIndexDiscussionReplyClick() {
        CustomEvent("IDXdiscussion_postReply_clicked").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }

    /**
     * 大盤回覆編輯頁尚未綁定手機點選
     *
     * @param bindingEvent 一般用戶、VIP用戶
     */
    fun compositeIndexDiscussionReplyBindCellPhoneClick(bindingEvent: DiscussionCellPhoneBingEvent) {
        // This name is formed differently from the stock page's reply block event,
        // STKdiscussion_postReplyBlock_clicked, so the two are matched by meaning, not by pattern.
        CustomEvent("IDXdiscussion_postTextboxBlock_clicked").run {
            setParameters(WHICH_KEY to bindingEvent.tag)
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 大盤回覆點選
     */
    fun compositeIndexDiscussionReplySent() {
        CustomEvent("IDXdiscussion_postReply_sent").run {
            logFlurry(this)
            logFirebase(this)
            Log.d("testFlurry : ", name)
        }
    }
//endregion

    //region 完整功能
    fun moreFunctionSettingIconClicked() {
        // The MRE_ events carry no parameters; each fixed name stands for one item on the More
        // page.
        CustomEvent("MRE_SettingIcon_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionPurchaseButtonClicked() {
        CustomEvent("MRE_subscription_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionGuideClicked() {
        CustomEvent("MRE_useInstruction_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionDirectionsClicked() {
        CustomEvent("MRE_strategyInstruction_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionCustomerServiceClicked() {
        CustomEvent("MRE_lineIcon_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionMemberClicked() {
        CustomEvent("MRE_member_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionScoreClicked() {
        CustomEvent("MRE_rating_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionShareClicked() {
        CustomEvent("MRE_ShareButton_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionAuthorFBClicked() {
        CustomEvent("MRE_authorFB_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionAuthorFBFanPageClicked() {
        CustomEvent("MRE_authorFBfanpage_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionAuthorCMFormClicked() {
        CustomEvent("MRE_authorCMForum_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun moreFunctionAuthorInfoClicked() {
        CustomEvent("MRE_authorInfo_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }
//endregion

    //region 購買相關
    /**
     * 購買點選
     */
    fun popupPurchaseDialog(strategyType: StrategyType?) {
        // A null strategyType logs nothing. The when yields only a direction-level name,
        // PP_bStrategy or PP_sStrategy, with no strategy name.
        strategyType ?: return
        when (strategyType) {
            StrategyType.Long -> {
                "PP_bStrategy"
            }
            StrategyType.Short -> {
                "PP_sStrategy"
            }
        }.run {
            CustomEvent(this).apply {
                logFlurry(this)
                logFirebase(this)
            }
        }
    }

    fun purchaseTriggerFrom(triggerFrom: PurchaseTriggerFrom?) {
        // A null trigger skips the event. The tag becomes the suffix, so MorePage gives
        // "IAP_more". purchaseUpgradeButtonClicked and purchaseSuccessClicked build their BC_ and
        // PS_ names the same way.
        triggerFrom ?: return
        "IAP_${triggerFrom.tag}".run {
            CustomEvent(this).apply {
                logFlurry(this)
                logFirebase(this)
            }
        }
    }

    fun purchaseUpgradeButtonClicked(triggerFrom: PurchaseTriggerFrom?) {
        triggerFrom ?: return
        "BC_${triggerFrom.tag}".run {
            CustomEvent(this).apply {
                logFlurry(this)
                logFirebase(this)
            }
        }
    }

    fun purchaseSuccessClicked(triggerFrom: PurchaseTriggerFrom?) {
        triggerFrom ?: return
        "PS_${triggerFrom.tag}".run {
            CustomEvent(this).apply {
                logFlurry(this)
                logFirebase(this)
            }
        }
    }

    /**
     * This fixed name shares the IAP_ prefix with the tag-based names from purchaseTriggerFrom.
     */
    fun purchaseBackClicked() {
        CustomEvent("IAP_back").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun purchaseCheckAuthorityClicked() {
        CustomEvent("IAP_checkAuthority").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun purchaseVIPButtonClicked() {
        CustomEvent("IAP_VIPButton").run {
            logFlurry(this)
            logFirebase(this)
        }
    }
//endregion

    //region 即時快訊
    /**
     * 切換即時快訊下方tab觸發
     *
     * @param fastMessageType 觸發的tab 即時新聞、即時討論
     */
    fun selectedFastMessageTab(fastMessageType: FastMessageType) {
        // The when maps the tab to an action value, Discuss to "discussion" and News to "news".
        // let then passes that value into the shared FastMessageEvent object.
        when (fastMessageType) {
            FastMessageType.Discuss -> {
                "discussion"
            }
            FastMessageType.News -> {
                "news"
            }
        }.let { action ->
            FastMessageEvent.run {
                setParameters("action" to action)
                logFlurry(this)
                logFirebase(this)
            }
        }
    }

    /**
     * 在即時快訊頁點選文章
     */
    fun clickNewsArticle() {
        // Uses the same shared FastMessageEvent as selectedFastMessageTab, with action
        // "newsarticle".
        FastMessageEvent.run {
            setParameters("action" to "newsarticle")
            logFlurry(this)
            logFirebase(this)
        }
    }

    /**
     * 在即時快訊切換到最新狀態
     */
    fun selectedDiscussionLatest() {
        FastMessageEvent.run {
            setParameters("action" to "newest")
            logFlurry(this)
            logFirebase(this)
        }
    }
//endregion

    //region 使用者相關
    fun userAuthority(authorization: Authorization) {
        // The event name is the authority level itself: "free" for Civilian and "VIP" for Vip1.
        when (authorization) {
            Authorization.Civilian -> {
                "free"
            }
            Authorization.Vip1 -> {
                "VIP"
            }
        }.run {
            CustomEvent(this).apply {
                // This is the only call in the object that goes to Firebase without a matching
                // logFlurry.
                logFirebase(this)
            }
        }
    }
//endregion

    //region 社團
    /**
     * 在社團底下 點選上方 tab
     */
    fun clubSelectedTab(tab: AnalyticsClubTab) {
        "CUB_${tab.tag}_clicked".run {
            // The tab's tag sits in the middle of the name, so a tag "news" would give
            // "CUB_news_clicked".
            CustomEvent(this).apply {
                logFlurry(this)
                logFirebase(this)
            }
        }
    }

    fun clubStockTagClick() {
        CustomEvent("CUB_stock_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun clubAuthorArticleReadMore(articleId: Long) {
        CustomEvent("CUB_authorPost_Read").run {
            // The Long id is sent as its decimal string, so 42 becomes "42".
            setParameters(ARTICLE_ID_KEY to articleId.toString())
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun clubAuthorReplyCountClick() {
        // None of the author reply events carries the article id; only CUB_authorPost_Read does.
        CustomEvent("CUB_authorPostCommentNumber_Read").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun clubAuthorReplyButtonClick() {
        CustomEvent("CUB_authorPostComment_Read").run {
            logFlurry(this)
            logFirebase(this)
        }
    }

    fun clubAuthorEditTextClick() {
        CustomEvent("CUB_authorPostReply_clicked").run {
            logFlurry(this)
            logFirebase(this)
        }
    }
//endregion
}
