/*
 * Loads one stock's securities-lending history through the use case and publishes it as LiveData:
 * chart series for the focused tab, a list sorted by date, highlight details for one chart index,
 * and the focused tab itself. updateStock runs the steps in one coroutine in a fixed order. It
 * fetches the seven chart series, fetches the raw history rows into a cache, builds the
 * index-to-date map from that cache, publishes the list, resets the highlight, and then emits the
 * chart for the current tab. The series fields and the cache are shared state that later steps and
 * changeTab read, so no data is fetched again when the tab changes.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.extension.setDtnoDate
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntity
import com.privovio.productionline.template.model.usecase.stockinfo.securities.SecuritiesLendingUseCase
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingChartItem
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingFocusData
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingHighLightDataList
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingItemData
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingTab
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingYAxisData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Work that fetches or maps data switches to dispatcher.compute(). Every LiveData write switches
 * to dispatcher.main(), because setValue must be called on the main thread.
 */
class SecuritiesLendingViewModel(
    private val securitiesLendingUseCase: SecuritiesLendingUseCase,
    val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {

    //初始化資料集Entity
    private var marginDifference =
        SecuritiesLendingYAxisData.MarginDifference(emptyList())
    private var securitiesDifference =
        SecuritiesLendingYAxisData.SecuritiesDifference(emptyList())
    private var marginRemainder = SecuritiesLendingYAxisData.MarginRemainder(emptyList())
    private var securitiesRemainder =
        SecuritiesLendingYAxisData.SecuritiesRemainder(emptyList())
    private var closePrice = SecuritiesLendingYAxisData.ClosePrice(emptyList())
    private var securitiesMarginRatio =
        SecuritiesLendingYAxisData.MarginSecuritiesRatio(emptyList())
    private var securitiesSellingCreditBalance =
        SecuritiesLendingYAxisData.SecuritiesSellingCreditBalanceEntries(emptyList())

    /**
     * Raw history rows in the order the use case returns them. A row's list index is also its
     * chart x value, which both securitiesDateMap and setHighLight rely on.
     */
    private var securitiesLendingDataCache: List<SecuritiesLendingHistoryEntity> = emptyList()

    /**
     * Keeps the running load so that a later updateStock call cancels an unfinished one before it
     * starts its own.
     */
    private var updateStockJob: Job? = null

    /**
     * Maps each cache index as a Float to that row's date, so a chart x value can be turned back
     * into a date. It is replaced as a whole on each update.
     */
    var securitiesDateMap = mapOf<Float, Calendar>()

    private val _chartData = MutableLiveData<SecuritiesLendingChartItem>()
    val chartData: LiveData<SecuritiesLendingChartItem> = _chartData

    private val _securitiesLendingItemData = MutableLiveData<List<SecuritiesLendingItemData>>()
    val securitiesLendingItemData: LiveData<List<SecuritiesLendingItemData>> =
        _securitiesLendingItemData

    private val _highLightData = MutableLiveData<SecuritiesLendingHighLightDataList>()
    val highLightData: LiveData<SecuritiesLendingHighLightDataList> = _highLightData

    /**
     * Starts on MARGIN_LENDING, which is also the fallback updateStock uses when the value is
     * null.
     */
    private val _focusTab = MutableLiveData(SecuritiesLendingTab.MARGIN_LENDING)
    val focusTab: LiveData<SecuritiesLendingTab> = _focusTab

    /**
     * The steps must stay in this order. The date map, the list and the highlight all read
     * securitiesLendingDataCache, so they must run after updateSecuritiesLendingCache.
     * updateEntity reads the series fields, so it must run after updateSecuritiesLendingEntries.
     */
    fun updateStock(stockNameData: StockNameData) {
        viewModelScope.apply {
            updateStockJob?.cancel()
            updateStockJob = launch {
                //更新資料集Entity
                updateSecuritiesLendingEntries(stockNameData)
                //更新資料快取
                updateSecuritiesLendingCache(stockNameData)
                //更新對應表
                updateDateMap()
                //更新清單
                updateSecuritiesLendingItemDataList()
                //更新HighLight
                initHighLight()
                //更新圖表
                updateEntity(focusTab.value ?: SecuritiesLendingTab.MARGIN_LENDING)
            }
        }
    }

    /**
     * Replaces all seven series together from one use-case package. When the use case returns
     * null, every series is cleared.
     */
    suspend fun updateSecuritiesLendingEntries(stockNameData: StockNameData) {
        // The fields are written on the compute dispatcher and are read later on the main
        // dispatcher by updateEntity.
        withContext(dispatcher.compute()) {
            val entries =
                securitiesLendingUseCase.getSecuritiesLendingEntriesPackage(
                    stockNameData.stockNumber
                )
            // The package may be null. Through it?. and orEmpty(), a null package gives seven
            // empty series, so the chart is cleared rather than left showing the previous stock.
            entries.let {
                marginDifference =
                    SecuritiesLendingYAxisData.MarginDifference(it?.marginDifferenceBarEntries.orEmpty())
                securitiesDifference =
                    SecuritiesLendingYAxisData.SecuritiesDifference(it?.securitiesDifferenceBarEntries.orEmpty())
                marginRemainder = SecuritiesLendingYAxisData.MarginRemainder(it?.marginRemainderEntries.orEmpty())
                securitiesRemainder =
                    SecuritiesLendingYAxisData.SecuritiesRemainder(it?.securitiesRemainderEntries.orEmpty())
                closePrice = SecuritiesLendingYAxisData.ClosePrice(it?.closePriceEntries.orEmpty())
                securitiesMarginRatio =
                    SecuritiesLendingYAxisData.MarginSecuritiesRatio(it?.securitiesMarginRatioEntries.orEmpty())
                securitiesSellingCreditBalance =
                    SecuritiesLendingYAxisData.SecuritiesSellingCreditBalanceEntries(it?.securitiesSellingCreditBalanceEntries.orEmpty())
            }
        }
    }

    /**
     * The rows come from a call separate from the series package. A null result becomes an empty
     * list, which then gives an empty date map, an empty item list and no highlight update.
     */
    suspend fun updateSecuritiesLendingCache(stockNameData: StockNameData) {
        withContext(dispatcher.compute()) {
            securitiesLendingDataCache = securitiesLendingUseCase.getSecuritiesLendingEntries(stockNameData.stockNumber)?: emptyList()
        }
    }

    // 更新對應表
    private fun updateDateMap() {
        // Example: a cache of three rows gives {0f to row 0's date, 1f to row 1's date, 2f to row
        // 2's date}. Each date is a new Calendar set from the row's date through setDtnoDate.
        val dateMap = mutableMapOf<Float, Calendar>()
        securitiesLendingDataCache.forEachIndexed { index, dataEntity ->
            val date = Calendar.getInstance().setDtnoDate(dataEntity.date)
            dateMap[index.toFloat()] = date
        }
        securitiesDateMap = dateMap
    }

    // 更新清單一覽
    suspend fun updateSecuritiesLendingItemDataList() {
        withContext(dispatcher.compute()) {
            // Each list item copies five fields from its cache row. The list is then sorted by
            // date, largest date first, so its order can differ from the cache and chart order.
            val dataList = securitiesLendingDataCache.map { cache ->
                SecuritiesLendingItemData(
                    date = cache.date,
                    marginDifference = cache.marginDifference,
                    dayTradingVolume = cache.dayTradingVolume,
                    securitiesDifference = cache.securitiesDifference,
                    securitiesSellingCreditBalance = cache.securitiesSellingCreditBalance,
                )
            }.sortedDescendingByDate()
            // Publishing switches to the main dispatcher through setSecuritiesLendingItemData.
            setSecuritiesLendingItemData(dataList)
        }
    }

    //初始化HighLight
    private fun initHighLight() {
        // NaN means no chosen index, and setHighLight resolves it to the last cache row.
        setHighLight(Float.NaN)
    }

    // 設置HighLight
    fun setHighLight(xIndex: Float) {
        viewModelScope.launch {
            val data = if (xIndex.isNaN()) {
                securitiesLendingDataCache.lastOrNull()
            } else {
                securitiesLendingDataCache.getOrNull(xIndex.toInt())
                    ?: securitiesLendingDataCache.lastOrNull()
            }
            data ?: return@launch
            setHighLightData(xIndex, data)
        }
    }

    /**
     * Reads _focusTab at the moment it runs, so the focus items always match the tab that is
     * current then. Every case starts with Date and ends with ClosePrice. The two
     * margin-and-borrow tabs add their difference and remainder, giving four items, while the
     * ratio and credit-balance tabs add one value, giving three. A null tab or any other value
     * falls back to the MARGIN_LENDING layout.
     */
    private suspend fun setHighLightData(xIndex: Float, data: SecuritiesLendingHistoryEntity) =
        withContext(dispatcher.main()) {
            val dataList: SecuritiesLendingHighLightDataList =
                when (_focusTab.value) {
                    SecuritiesLendingTab.MARGIN_LENDING -> {
                        SecuritiesLendingHighLightDataList(
                            xIndex = xIndex,
                            date = data.date,
                            dataList = listOf(
                                SecuritiesLendingFocusData.Date(data.date),
                                SecuritiesLendingFocusData.MarginDifference(data.marginDifference),
                                SecuritiesLendingFocusData.MarginRemainder(data.marginRemainder),
                                SecuritiesLendingFocusData.ClosePrice(data.closePrice)
                            )
                        )
                    }
                    SecuritiesLendingTab.SECURITIES_BORROW -> {
                        SecuritiesLendingHighLightDataList(
                            xIndex = xIndex,
                            date = data.date,
                            dataList = listOf(
                                SecuritiesLendingFocusData.Date(data.date),
                                SecuritiesLendingFocusData.SecuritiesDifference(data.securitiesDifference),
                                SecuritiesLendingFocusData.SecuritiesRemainder(data.securitiesRemainder),
                                SecuritiesLendingFocusData.ClosePrice(data.closePrice)
                            )
                        )
                    }
                    SecuritiesLendingTab.MARGIN_SECURITIES_RATIO -> {
                        SecuritiesLendingHighLightDataList(
                            xIndex = xIndex,
                            date = data.date,
                            dataList = listOf(
                                SecuritiesLendingFocusData.Date(data.date),
                                SecuritiesLendingFocusData.MarginSecuritiesRatio(data.securitiesMarginRatio),
                                SecuritiesLendingFocusData.ClosePrice(data.closePrice)
                            )
                        )
                    }
                    SecuritiesLendingTab.SECURITIES_SELLING_CREDIT_BALANCE -> {
                        SecuritiesLendingHighLightDataList(
                            xIndex = xIndex,
                            date = data.date,
                            dataList = listOf(
                                SecuritiesLendingFocusData.Date(data.date),
                                SecuritiesLendingFocusData.SecuritiesSellingCreditBalance(data.securitiesSellingCreditBalance),
                                SecuritiesLendingFocusData.ClosePrice(data.closePrice)
                            )
                        )
                    }
                    else -> {
                        SecuritiesLendingHighLightDataList(
                            xIndex = xIndex,
                            date = data.date,
                            dataList = listOf(
                                SecuritiesLendingFocusData.Date(data.date),
                                SecuritiesLendingFocusData.MarginDifference(data.marginDifference),
                                SecuritiesLendingFocusData.MarginRemainder(data.marginRemainder),
                                SecuritiesLendingFocusData.ClosePrice(data.closePrice)
                            )
                        )
                    }
                }
            _highLightData.setValue(dataList)
        }

    /**
     * Declared as a member so that it can use the view model's dispatcher. Rows with equal dates
     * keep their cache order, because sortedByDescending is stable.
     */
    suspend fun List<SecuritiesLendingItemData>.sortedDescendingByDate(): List<SecuritiesLendingItemData> {
        return withContext(dispatcher.compute()) {
            sortedByDescending { it.date }
        }
    }

    /**
     * Runs setValue on the main dispatcher, since LiveData requires the main thread for it.
     */
    suspend fun setSecuritiesLendingItemData(securitiesLendingItemData: List<SecuritiesLendingItemData>) {
        withContext(dispatcher.main()) {
            _securitiesLendingItemData.setValue(securitiesLendingItemData)
        }
    }

    // 更新圖表內容，並且變換圖表格式
    suspend fun updateEntity(tabTag: SecuritiesLendingTab) {
        withContext(dispatcher.main()) {
            when (tabTag) {
                SecuritiesLendingTab.MARGIN_LENDING -> {
                    _chartData.setValue(
                        SecuritiesLendingChartItem.MarginLending(
                            marginDifference = marginDifference,
                            marginRemainder = marginRemainder,
                            closePrice = closePrice
                        )
                    )
                }
                SecuritiesLendingTab.SECURITIES_BORROW -> {
                    _chartData.setValue(
                        SecuritiesLendingChartItem.SecuritiesBorrow(
                            securitiesDifference = securitiesDifference,
                            securitiesRemainder = securitiesRemainder,
                            closePrice = closePrice
                        )
                    )
                }
                SecuritiesLendingTab.MARGIN_SECURITIES_RATIO -> {
                    _chartData.setValue(
                        SecuritiesLendingChartItem.MarginSecuritiesRatio(
                            marginSecuritiesRatio = securitiesMarginRatio,
                            closePrice = closePrice
                        )
                    )
                }
                SecuritiesLendingTab.SECURITIES_SELLING_CREDIT_BALANCE -> {
                    _chartData.setValue(
                        SecuritiesLendingChartItem.SecuritiesSellingCreditBalance(
                            securitiesSellingCreditBalance = securitiesSellingCreditBalance,
                            closePrice = closePrice
                        )
                    )
                }
                else->
                {

                }
            }
        }
    }

    /**
     * Choosing the tab that is already focused does nothing. _focusTab must be set before
     * setHighLight, because setHighLightData reads _focusTab and must build the highlight for the
     * new tab. The highlight is also reset to the last row.
     */
    fun changeTab(tabTag: SecuritiesLendingTab) {
        if (_focusTab.value != tabTag) {
            viewModelScope.launch { updateEntity(tabTag) }
            _focusTab.setValue(tabTag)
            setHighLight(Float.NaN)
        }
    }


}
