/*
 * Loads a stock's legal-person trade history, turns it into candle, moving-average and Bollinger
 * entries for a main chart, and loads data for two sub charts whose types can be switched.
 * setStockNameData starts the load: the history is fetched on the compute dispatcher, sorted by
 * date, cached, mapped to chart entries and posted to mainCharDataSet on the main dispatcher, and
 * then each sub chart's show data is fetched for its current type. The focus methods read the
 * cached history and the sub charts' show data to publish the focused bar's values, with NaN
 * meaning the last bar. They publish nothing for a chart until its data has loaded.
 */
package com.privovio.productionline.template.view.stockinfo.legalpersion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.repository.stockinfo.kline.KLineRepository
import com.privovio.productionline.template.model.room.legalperson.LegalPersonHistoryEntity
import com.privovio.productionline.template.model.usecase.stockinfo.kline.KLineUseCase
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoValue
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.KLineSubInfoChartSetting
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.ErrorEvent
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombinationProvider
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.LegalPersonMainCharData
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider can be swapped through the constructor; the history mapping and the
 * show-data lookups run on its compute dispatcher, and LiveData writes go back to its main
 * dispatcher.
 */
class LegalPersonViewModel(
    private val kLineRepository: KLineRepository,
    private val kLineUseCase: KLineUseCase,
    val kLineSubCombinationProvider: KLineSubCombinationProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {

    /**
     * Stays null until setStockNameData runs, so a chart-type change before then only updates the
     * type and fetches no show data.
     */
    private var currentStockNameData: StockNameData? = null

    /**
     * Holds the running load so that a later setStockNameData can cancel it and an older stock's
     * load does not keep posting results.
     */
    private var stockNameDataJob: Job? = null

    /*API 取得的原始資料*/
    private var legalPersonHistoryEntityList: List<LegalPersonHistoryEntity>? = null

    //K 線主圖資料
    private val _mainCharDataSet = MutableLiveData<LegalPersonMainCharData>()
    val mainCharDataSet: LiveData<LegalPersonMainCharData> get() = _mainCharDataSet

    //錯誤訊息
    private val _errorEvent = SingleLiveEvent<ErrorEvent>()
    val errorEvent: LiveData<ErrorEvent> get() = _errorEvent

    //Trend Date
    val trendDateMap = mutableMapOf<Float, Long>()

    //K Line Focus Data
    private val _focusData = MutableLiveData<LegalPersonHistoryEntity?>()
    val focusData: LiveData<LegalPersonHistoryEntity?> get() = _focusData

    //first sub Info show data
    private val _firstSubInfoShowData = MutableLiveData<KLineSubInfoChartSetting?>()
    val firstSubInfoShowData: LiveData<KLineSubInfoChartSetting?> get() = _firstSubInfoShowData

    //second sub Info show data
    private val _secondSubInfoShowData = MutableLiveData<KLineSubInfoChartSetting?>()
    val secondSubInfoShowData: LiveData<KLineSubInfoChartSetting?> get() = _secondSubInfoShowData

    //first sub info focus data
    private val _firstSubInfoFocusData = MutableLiveData<List<KLineSubInfoValue>?>()
    val firstSubInfoFocusData: LiveData<List<KLineSubInfoValue>?> get() = _firstSubInfoFocusData

    //second sub info focus data
    private val _secondSubInfoFocusData = MutableLiveData<List<KLineSubInfoValue>?>()
    val secondSubInfoFocusData: LiveData<List<KLineSubInfoValue>?> get() = _secondSubInfoFocusData

    // 第一個副圖類型
    private val _firstChartTypeLiveData =
        MutableLiveData<KLineSubInfoType?>(kLineSubCombinationProvider.kLineSubCombinations.firstOrNull()?.firstSubChart)
    val firstChartTypeLiveData: LiveData<KLineSubInfoType?> get() = _firstChartTypeLiveData

    // 第二個副圖類型
    private val _secondChartTypeLiveData =
        MutableLiveData<KLineSubInfoType?>(kLineSubCombinationProvider.kLineSubCombinations.firstOrNull()?.secondSubChart)
    val secondChartTypeLiveData: LiveData<KLineSubInfoType?> get() = _secondChartTypeLiveData

    //目前 focus 的 index，NaN 表示最後一根
    private var focusDataIndex: Float = Float.NaN

    /**
     * The steps run in order inside one coroutine: the main-chart history first, then the first
     * sub chart, then the second, each using the chart type current at that moment.
     */
    fun setStockNameData(stockNameData: StockNameData) {
        currentStockNameData = stockNameData
        stockNameDataJob?.cancel()
        stockNameDataJob = viewModelScope.launch {
            getStockLegalPersonTradeHistory(stockNameData.stockNumber)
            _firstSubInfoShowData.value =
                getShowData(_firstChartTypeLiveData.value, stockNameData.stockNumber)
            _secondSubInfoShowData.value =
                getShowData(_secondChartTypeLiveData.value, stockNameData.stockNumber)
        }
    }

    /**
     * The main chart and both sub charts are driven by the same x index, so they stay on the same
     * bar.
     */
    fun setFocusData(xIndex: Float) {
        /*K 線或地子圖 focus 時要記住當前的 index*/
        this.focusDataIndex = xIndex
        setMainFocusData(xIndex)
        setFocusIndex(xIndex)
    }

    /*重新設定 focusDataIndex*/
    fun updateFocusData() {
        setFocusData(focusDataIndex)
    }

    /*K 線圖 focus, NaN 為 last index*/
    private fun setMainFocusData(xIndex: Float) {
        // With no cached history, focusData keeps its previous value. A real index is truncated:
        // 3.7 becomes 3, and an index past the end yields null.
        legalPersonHistoryEntityList?.run {
            _focusData.value = if (xIndex.isNaN()) {
                lastOrNull()
            } else {
                getOrNull(xIndex.toInt())
            }
        }
    }

    /*設定第一個副圖 Type*/
    fun changeFirstChartType(chartType: KLineSubInfoType) {
        // The type is published at once, before the show data is fetched, so the view can show the
        // new selection while it loads.
        viewModelScope.launch {
            _firstChartTypeLiveData.value = chartType
            currentStockNameData?.run {
                _firstSubInfoShowData.value =
                    getShowData(_firstChartTypeLiveData.value, stockNumber)
            }
        }
    }

    /*設定第二個副圖 Type*/
    fun changeSecondChartType(chartType: KLineSubInfoType) {
        viewModelScope.launch {
            _secondChartTypeLiveData.value = chartType
            currentStockNameData?.run {
                _secondSubInfoShowData.value = getShowData(
                    _secondChartTypeLiveData.value,
                    stockNumber = stockNumber
                )
            }
        }

    }

    /**
     * A null chart type gives null show data, which clears that sub chart's show LiveData when
     * assigned.
     */
    private suspend fun getShowData(chartType: KLineSubInfoType?, stockNumber: String) =
        withContext(dispatcherProvider.compute()) ko@{
            if (chartType == null) return@ko null
            kLineUseCase.getShowData(
                stockNumber = stockNumber,
                type = chartType
            )
        }

    private fun setFocusIndex(index: Float) {
        // NaN selects the latest bar; any other value is truncated to an Int and applied to both
        // sub charts.
        if (index.isNaN()) {
            setLatestIndex()
        } else {
            val intIndex = index.toInt()
            setFirstFocusIndex(intIndex)
            setSecondFocusIndex(intIndex)
        }
    }

    /*將第一第二副圖設定成最後一根的 focus*/
    private fun setLatestIndex() {
        // The last index comes from the first sub chart's data only and is used for both sub
        // charts. If the first sub chart has no show data, neither focus value changes.
        _firstSubInfoShowData.value?.dataResource?.lastIndex?.let {
            setFirstFocusIndex(it)
            setSecondFocusIndex(it)
        }
    }

    private fun setFirstFocusIndex(index: Int) {
        // When there is no value at this index, the first sub chart keeps its previous focus data.
        val data = _firstSubInfoShowData.value?.getValue(index) ?: return
        _firstSubInfoFocusData.value = data
    }

    private fun setSecondFocusIndex(index: Int) {
        // Unlike the first sub chart, a missing value here sets the focus data to null.
        _secondSubInfoFocusData.value = _secondSubInfoShowData.value?.getValue(index)
    }

    private suspend fun getStockLegalPersonTradeHistory(stockNumber: String) {
        withContext(dispatcherProvider.compute()) {
            // Result callbacks are inline, so the suspending calls inside them run in this
            // coroutine. Sorting by date ascending makes index 0 the oldest bar. The sorted list
            // is cached before mapping, so focus indexes match the chart's x values. On failure
            // only an error event is posted, and the cache keeps the previous list.
            kLineRepository
                .getStockLegalPersonTradeHistory(stockNumber)
                .onSuccess { legalPersonHistoryList ->
                    legalPersonHistoryCacheDeMUX(
                        legalPersonHistoryList.sortedBy {
                            it.date
                        }.also {
                            this@LegalPersonViewModel.legalPersonHistoryEntityList = it
                        }
                    )
                }
                .onFailure {
                    withContext(dispatcherProvider.main()) {
                        _errorEvent.value = ErrorEvent.GetDataFailure
                    }
                }
        }
    }

    /*地 K 線主圖 entry*/
    private suspend fun legalPersonHistoryCacheDeMUX(list: List<LegalPersonHistoryEntity>) {
        withContext(dispatcherProvider.compute()) {
            // A bar missing any of high, low, open or close is dropped, but x stays the list
            // index, so the chart shows a gap rather than shifting later bars. For example, with
            // three days where day 1 has no close price, entries exist only at x=0 and x=2.
            val candleEntryList =/*K 線圖*/
                list.mapIndexedNotNull { index, legalPersonHistoryEntity ->
                    val high = legalPersonHistoryEntity.highestPrice ?: return@mapIndexedNotNull null
                    val low = legalPersonHistoryEntity.lowestPrice ?: return@mapIndexedNotNull null
                    val open = legalPersonHistoryEntity.openPrice ?: return@mapIndexedNotNull null
                    val close = legalPersonHistoryEntity.closePrice ?: return@mapIndexedNotNull null
                    CandleEntry(
                        /* x = */index.toFloat(),
                        /* shadowH = */high.toFloat(),
                        /* shadowL = */low.toFloat(),
                        /* open = */open.toFloat(),
                        /* close = */close.toFloat()
                    )
                }
            // Only days with a five-day average get an entry, so the line can start later than the
            // candles or skip days while keeping aligned x values.
            val fiveMAList =/*5 日均線*/
                list.mapIndexedNotNull { index, legalPersonHistoryEntity ->
                    legalPersonHistoryEntity.movingAverageFiveDay?.let { fiveUar ->
                        Entry(
                            /* x = */index.toFloat(),
                            /* y = */fiveUar.toFloat()
                        )
                    }
                }
            // Follows the same rule as the five-day line, using the twenty-day average.
            val twentyMAList =/*20 日均線*/
                list.mapIndexedNotNull { index, legalPersonHistoryEntity ->
                    legalPersonHistoryEntity.movingAverageTwentyDay?.let { fiveUar ->
                        Entry(
                            /* x = */index.toFloat(),
                            /* y = */fiveUar.toFloat()
                        )
                    }
                }
            // Follows the same rule using the sixty-day average, which is the line most likely to
            // start later than the candles.
            val sixtyMAList =/*60 日均線*/
                list.mapIndexedNotNull { index, legalPersonHistoryEntity ->
                    legalPersonHistoryEntity.movingAverageSixtyDay?.let { fiveUar ->
                        Entry(
                            /* x = */index.toFloat(),
                            /* y = */fiveUar.toFloat()
                        )
                    }
                }
            // Besides null values, NaN is also filtered out here, since a NaN y value cannot be
            // drawn as a line point.
            val bollTop =/*BOLL*/
                list.mapIndexedNotNull { index, legalPersonHistoryEntity ->
                    legalPersonHistoryEntity
                        .booleanChannelTop
                        ?.takeIf { !it.isNaN() }
                        ?.let { value ->
                            Entry(
                                /* x = */index.toFloat(),
                                /* y = */value.toFloat()
                            )
                        }
                }
            // Uses the same null and NaN filtering as the upper band, so the two bands can have
            // different point counts.
            val bollBottom =/*BOLL*/
                list.mapIndexedNotNull { index, legalPersonHistoryEntity ->
                    legalPersonHistoryEntity
                        .booleanChannelBottom
                        ?.takeIf { !it.isNaN() }
                        ?.let { value ->
                            Entry(
                                /* x = */index.toFloat(),
                                /* y = */value.toFloat()
                            )
                        }
                }
            // Every history item gets a date key, including those whose candle was dropped, so a
            // gap in the chart still maps to a date.
            list.forEachIndexed { index, legalPersonHistoryEntity ->
                trendDateMap[index.toFloat()] = legalPersonHistoryEntity.date
            }
            // LiveData values are set on the main thread, so the finished entry lists are posted
            // after switching to the main dispatcher.
            withContext(dispatcherProvider.main()) {
                _mainCharDataSet.value = LegalPersonMainCharData(
                    candleEntryList,
                    fiveMAList,
                    twentyMAList,
                    sixtyMAList,
                    bollTop,
                    bollBottom
                )
            }
        }
    }

}
