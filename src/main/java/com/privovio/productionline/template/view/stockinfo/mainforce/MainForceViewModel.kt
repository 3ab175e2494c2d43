/*
 * Loads a stock's main-force history and turns it into chart series, a date-sorted item list and a
 * highlight panel, which views observe through LiveData. updateStock runs the load in a fixed
 * order. It fetches the series package and the per-day history cache on the compute dispatcher,
 * indexes the cache into a date map and publishes the item list. It then resets the highlight and
 * publishes the chart for the current tab. setHighLight and changeTab later read the series fields
 * and the cache that this load fills, so before the first load they see only empty data.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.extension.setDtnoDate
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntity
import com.privovio.productionline.template.model.usecase.stockinfo.mainforce.MainForceUseCase
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceChartItem
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceFocusData
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceHighLightDataList
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceItemData
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceTab
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceYAxisData
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 主力ViewModel
 */
class MainForceViewModel(
    private val mainForceUseCase: MainForceUseCase,
    val dispatcher:DefaultDispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {

    /**
     * Each chart series starts empty, so a chart published before the first load has no points.
     */
    private var mainTrade: MainForceYAxisData.MainTrade = MainForceYAxisData.MainTrade(emptyList())
    private var numberOfBuyersAndSellers: MainForceYAxisData.NumberOfBuyersAndSellers = MainForceYAxisData.NumberOfBuyersAndSellers(emptyList())
    private var fiveDayFocus: MainForceYAxisData.FiveDayFocus = MainForceYAxisData.FiveDayFocus(emptyList())
    private var twentyDayFocus: MainForceYAxisData.TwentyDayFocus = MainForceYAxisData.TwentyDayFocus(emptyList())
    private var closePrice: MainForceYAxisData.ClosePrice = MainForceYAxisData.ClosePrice(emptyList())

    /**
     * Holds the per-day history in the order the use case returns it. Positions in this list serve
     * as the chart x values for the date map and setHighLight.
     */
    private var mainForceDataCache: List<MainForceHistoryEntity> = listOf()

    /**
     * Keeps the running load so that a newer updateStock can cancel it before starting its own.
     */
    private var updateStockJob: Job? = null

    //天數對日期陣列
    var mainForceDateMap = mapOf<Float,Calendar>()

    private val _mainForceItemData = MutableLiveData<List<MainForceItemData>>()

    /**
     * Starts at MAIN_TRADE, so the first load charts main trade unless changeTab ran earlier.
     */
    private val _focusTab = MutableLiveData(MainForceTab.MAIN_TRADE)

    private val _chartData = MutableLiveData<MainForceChartItem>()

    private val _highLightData = MutableLiveData<MainForceHighLightDataList>()

    val mainForceItemData:LiveData<List<MainForceItemData>>
        get() = _mainForceItemData

    val focusTab:LiveData<MainForceTab>
        get() = _focusTab

    val chartData:LiveData<MainForceChartItem>
        get() = _chartData

    //顯示被選到那天的資料
    val highLightData:LiveData<MainForceHighLightDataList>
        get() = _highLightData

    /**
     * 更新股票詳細資訊
     * @param stockNameData 股票資訊 (代號與名稱)
     */
    fun updateStock(stockNameData: StockNameData){
        // Cancelling the previous load keeps an older stock's load from running alongside this
        // one. The highlight coroutine started by initHighLight is a separate viewModelScope job,
        // so this cancel does not reach it.
        updateStockJob?.cancel()
        updateStockJob = viewModelScope.launch{
            updateMainForceEntries(stockNameData)
            updateMainForceCache(stockNameData)
            updateDateMap()
            updateMainForceItemDataList()
            // The order matters: the cache must be loaded before the date map and the highlight
            // read it, and the series must be loaded before updateEntity publishes them.
            initHighLight()
            // Falls back to MAIN_TRADE if the tab value is null.
            updateEntity(focusTab.value ?: MainForceTab.MAIN_TRADE)
        }
    }

    private suspend fun updateMainForceEntries(stockNameData: StockNameData) = withContext(dispatcher.compute()) {
        val mainForceEntriesPackage = mainForceUseCase.getMainForceEntriesPackage(stockNameData.stockNumber)
        // When the package is null, the series are cleared.
        mainForceEntriesPackage.let {
            mainTrade = MainForceYAxisData.MainTrade(it?.oneDayTrade.orEmpty())
            numberOfBuyersAndSellers = MainForceYAxisData.NumberOfBuyersAndSellers(it?.numberOfBuyersAndSellersBarEntries.orEmpty())
            fiveDayFocus = MainForceYAxisData.FiveDayFocus(it?.fiveDayTradeEntries.orEmpty())
            twentyDayFocus = MainForceYAxisData.TwentyDayFocus(it?.twentyDayTradeEntries.orEmpty())
            closePrice = MainForceYAxisData.ClosePrice(it?.closePriceEntries.orEmpty())
        }
    }

    private suspend fun updateMainForceCache(stockNameData: StockNameData) = withContext(dispatcher.compute()){
        // A null result becomes an empty list. That leaves the date map and item list empty and
        // makes setHighLight publish nothing.
        mainForceDataCache = mainForceUseCase.getMainForceEntries(stockNameData.stockNumber) ?: emptyList()
    }

    private fun updateDateMap() {
        // Keys are cache positions stored as floats to match chart x values. For example, a
        // three-day cache gives keys 0f, 1f and 2f, following cache order rather than the sorted
        // list's order.
        mainForceDateMap = mainForceDataCache
                .mapIndexed { index, mainForceHistoryEntity ->
                    val date = Calendar.getInstance().setDtnoDate(mainForceHistoryEntity.date)
                    index.toFloat() to date
                }.toMap()
    }

    private suspend fun updateMainForceItemDataList() = withContext(dispatcher.compute()) {
        val list = mainForceDataCache.map {
            MainForceItemData(
                date = it.date,
                mainTrade = it.mainTrade,
                numberOfBuyersAndSellers = it.numberOfBuyersAndSellers,
                fiveDayFocus = it.fiveDayFocus,
                twentyDayFocus = it.twentyDayFocus
            )
        }
        // The item list is shown newest first, while the cache and the chart keep their original
        // order.
        val sortedList = sortedDescendingByDate(list)
        setMainForceItemData(sortedList)
    }

    private suspend fun sortedDescendingByDate(list: List<MainForceItemData>):List<MainForceItemData> = withContext(dispatcher.compute()){
        list.sortedByDescending { it.date }
    }

    private suspend fun setMainForceItemData(mainForceItemData:List<MainForceItemData>) = withContext(dispatcher.main()){
        // LiveData.value must be set on the main thread, hence the switch to the main dispatcher.
        _mainForceItemData.value = mainForceItemData
    }

    //更新entity
    private suspend fun updateEntity(tab:MainForceTab) = withContext(dispatcher.main()){
        // Any other tab value leaves the chart unchanged.
        when(tab){
            MainForceTab.MAIN_TRADE -> {
                _chartData.value = MainForceChartItem.MainTrade(mainTrade,closePrice)
            }
            MainForceTab.NUMBER_OF_BUYERS_AND_SELLERS -> {
                _chartData.value = MainForceChartItem.NumberOfBuyersAndSellers(numberOfBuyersAndSellers,closePrice)
            }
            MainForceTab.CHIP_FOCUS -> {
                _chartData.value = MainForceChartItem.ChipFocus(fiveDayFocus,twentyDayFocus,closePrice)
            }
            else -> {}
        }
    }


    private fun initHighLight() {
        setHighLight(Float.NaN)
    }

    /**
     * 設定highlight，NaN 或超出範圍時使用最後一筆
     */
    fun setHighLight(xIndex: Float) {
        // The lookup runs in its own coroutine and reads whatever cache is current when it runs.
        viewModelScope.launch {
            val mainForceHistoryEntity = if(xIndex.isNaN()){
                mainForceDataCache.lastOrNull()
            }else{
                // xIndex is truncated, so 2.7 selects index 2 and -0.5 selects index 0. With three
                // entries, -1.5 or 10 falls back to the last entry. An empty cache returns without
                // publishing.
                mainForceDataCache.getOrNull(xIndex.toInt()) ?: mainForceDataCache.lastOrNull()
            } ?: return@launch

            // The raw xIndex is passed on even when the last entry was chosen as a fallback, so
            // NaN can reach the highlight data.
            setHighLightData(xIndex, mainForceHistoryEntity)
        }
    }

    private suspend fun setHighLightData(xIndex:Float,data:MainForceHistoryEntity) = withContext(dispatcher.main()){
        // The tab is read when this runs, so a changeTab that set the tab first gets items for the
        // new tab. Both null and NUMBER_OF_BUYERS_AND_SELLERS take the else branch.
        val highLightData = when(focusTab.value){
            MainForceTab.MAIN_TRADE ->{
                // Every list starts with the date and ends with the close price, with the tab's
                // own values in between.
                val items = listOf(
                    MainForceFocusData.Date(data.date),
                    MainForceFocusData.MainTrade(data.mainTrade),
                    MainForceFocusData.ClosePrice(data.closePrice)
                )
                MainForceHighLightDataList(xIndex, data.date, items)
            }
            MainForceTab.CHIP_FOCUS ->{
                val items = listOf(
                    MainForceFocusData.Date(data.date),
                    MainForceFocusData.FiveDayFocus(data.fiveDayFocus),
                    MainForceFocusData.TwentyDayFocus(data.twentyDayFocus),
                    MainForceFocusData.ClosePrice(data.closePrice)
                )
                MainForceHighLightDataList(xIndex, data.date, items)

            }
            else ->{
                val items = listOf(
                    MainForceFocusData.Date(data.date),
                    MainForceFocusData.NumberOfBuyersAndSellers(data.numberOfBuyersAndSellers),
                    MainForceFocusData.ClosePrice(data.closePrice)
                )
                MainForceHighLightDataList(xIndex, data.date, items)
            }
        }
        _highLightData.value = highLightData
    }


    fun changeTab(tabTag: MainForceTab) {
        // Selecting the current tab again does nothing, so the chart and the highlight stay as
        // they are.
        if (_focusTab.value != tabTag) {
            viewModelScope.launch {
                updateEntity(tabTag)
            }
            // The tab is set before setHighLight so that the highlight items are built for the new
            // tab.
            _focusTab.value = tabTag
            // NaN resets the highlight to the last cache entry and stores NaN as its x index.
            setHighLight(Float.NaN)
        }
    }

}
