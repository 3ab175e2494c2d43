/*
 * Streams real-time trend points for one selected stock and exposes them as an xAxis-sorted list
 * for a chart. Selecting a stock clears the current Rx subscription and subscribes again for the
 * new number. Emissions are throttled, mapped and sorted on the compute dispatcher, and then
 * cached and posted. The lifecycle observer ties the stream to start and stop, and the shared
 * CompositeDisposable holds whichever subscription is live.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.productionline.template.model.event.WindowsLock
import com.privovio.productionline.template.model.realtime.RealTimeLifeCycleEventObserver
import com.privovio.productionline.template.model.repository.stockinfo.trend.StockInfoTrendRealTimeDataRepository
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * 走勢圖 vm
 */
@Suppress("PrivatePropertyName")
class StockInfoTrendViewModel(
    private val stockInfoTrendRealTimeDataRepository: StockInfoTrendRealTimeDataRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {

    /**
     * While this is null, subscribing does nothing, so no data flows until changeCurrentStock is
     * called.
     */
    private var currentStockNumber: String? = null
    /**
     * Set once a subscription starts and never reset, so onStart only resubscribes after a stream
     * has existed before.
     */
    private var hasGetChannel = false

    private val _stockInfoTrendDataList = MutableLiveData<List<TrendChartShowData>>()
    val stockInfoTrendDataList: LiveData<List<TrendChartShowData>> = _stockInfoTrendDataList

    /**
     * clear(), not dispose(), is used on this container so it stays usable for later
     * subscriptions.
     */
    private val disposable by lazy {
        CompositeDisposable()
    }

    /**
     * On stop the stream is cleared, and on start it resumes for the same currentStockNumber.
     */
    val realtimeLifeCycleEventObserver = RealTimeLifeCycleEventObserver(
        onStartAction = {
            if (hasGetChannel) {
                subscribeStockInfoTrendRealTimeDataChannel()
            }
        },
        onStopAction = {
            disposable.clear()
        },
    )

    /**
     * Each emission replaces this list wholesale rather than merging with it; it starts empty, so
     * currentTrendData is null before any data arrives.
     */
    private var cacheStockList: List<TrendChartShowData> = listOf()
    /**
     * The cache holds the list sorted by xAxis, so the last item is the one with the largest xAxis.
     */
    val currentTrendData: TrendChartShowData? get() = cacheStockList.lastOrNull()

    private val _windowLock = SingleLiveEvent<WindowsLock>()
    val windowsLock: LiveData<WindowsLock> = _windowLock

    /**
     * 切換股票號碼
     * @param [stockNumber] 股票編號
     */
    fun changeCurrentStock(stockNumber: String) {
        // The number is stored before resubscribing because
        // subscribeStockInfoTrendRealTimeDataChannel reads it.
        this.currentStockNumber = stockNumber
        updateStockInfoTrendDataList()
    }

    /**
     *  接收走勢圖RealTimeData channel
     *  約 250ms 更新一次
     *
     */
    @SuppressLint("CheckResult")
    fun subscribeStockInfoTrendRealTimeDataChannel() {
        // throttleLatest passes at most one emission per 250 ms and keeps the newest one. After an
        // error the stream ends and only logs, until onStart or a stock change subscribes again.
        currentStockNumber?.let { stockNumber ->
            stockInfoTrendRealTimeDataRepository.getStockInfoTrendRealTimeDataChannel(stockNumber = stockNumber)
                .throttleLatest(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs when the subscription is made, before any data arrives.
                    hasGetChannel = true
                }
                .subscribe(
                    { realTimeData ->
                        //convert
                        viewModelScope.launch {
                            // Each emission carries the whole history, so every point is rebuilt,
                            // pairing its own prices with the stock-wide reference and limit
                            // prices.
                            val stockList =
                                withContext(dispatcherProvider.compute()) {
                                    realTimeData.historyDataList.map {
                                        TrendChartShowData(
                                            realTimeData.stockNumber,
                                            it.closePrice,
                                            it.xAxis,
                                            it.dealAmount,
                                            realTimeData.refPrice,
                                            it.totalVolume,
                                            realTimeData.limitUpPrice,
                                            realTimeData.limitDownPrice,
                                            it.highestPrice,
                                            it.lowestPrice,
                                            it.priceAverage
                                        )
                                    }
                                }

                            // The cached and posted lists are both sorted by xAxis.
                            val sortedList = withContext(dispatcherProvider.compute()) {
                                // For example, points at xAxis 3, 1 and 2 become 1, 2, 3, so
                                // currentTrendData returns the xAxis 3 point.
                                stockList.sortedBy { it.xAxis }
                            }

                            //直接使用更新資料
                            cacheStockList = sortedList
                            // The cache is assigned first, so currentTrendData already matches the
                            // list that observers receive.
                            _stockInfoTrendDataList.postValue(sortedList)
                        }
                    },
                    { e -> Logger.d(e.message) }
                ).addTo(disposable)
        }
    }

    /**
     *  更新走勢圖
     */
    private fun updateStockInfoTrendDataList() {
        // Clearing first stops the previous stock's stream, so it cannot keep overwriting the list
        // after the switch.
        disposable.clear()
        subscribeStockInfoTrendRealTimeDataChannel()
    }

}
