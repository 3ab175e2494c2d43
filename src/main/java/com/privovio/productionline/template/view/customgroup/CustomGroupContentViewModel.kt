/*
 * Builds the display list for a custom group of stocks, streams realtime quotes into it and
 * publishes each state as a CustomGroupContentEvent through showData.
 * updateStockListAndSubscribeChannel looks up names on the compute dispatcher, emits an unsorted
 * Normal event, then opens the realtime subscription. Each update is merged, checked against the
 * user's limit, and then becomes Empty or OverLimit or replaces originalStockList.
 * realtimeLifeCycleEventObserver clears the subscription on stop and reopens it on start, but only
 * after a first subscription was made. The last chosen SortType is remembered, so later realtime
 * updates are sorted the same way.
 */
package com.privovio.productionline.template.view.customgroup

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.extension.toStockTickLineImageUrl
import com.privovio.productionline.template.model.realtime.RealTimeLifeCycleEventObserver
import com.privovio.productionline.template.model.repository.customgroup.CustomGroupStockMainDataRealtimeRepository
import com.privovio.productionline.template.model.repository.titledata.StockTitleDataRepository
import com.privovio.productionline.template.model.sort.SortStatus
import com.privovio.productionline.template.model.sort.SortType
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class CustomGroupContentViewModel(
    private val customGroupStockMainDataRealtimeRepository: CustomGroupStockMainDataRealtimeRepository,
    private val stockTitleDataRepository: StockTitleDataRepository,
    val user: User,
    val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {

    companion object {
        /**
         * A realtime update with more entries than the user's limit yields OverLimit instead of a
         * list.
         */
        const val FREE_SHOW_LIMIT = 50
        const val VIP_SHOW_LIMIT = 100
    }

    /**
     * clear() on stop leaves this container reusable for the next start, while dispose() in
     * onCleared ends it for good.
     */
    private val disposable by lazy { CompositeDisposable() }

    /**
     * Guards onStartAction, so a start before any stock list arrives never reads the uninitialized
     * originalStockList.
     */
    private var hasGetChannel = false

    private val _showData by lazy { MutableLiveData<CustomGroupContentEvent>() }
    val showData: LiveData<CustomGroupContentEvent>
        get() = _showData

    val realtimeLifeCycleEventObserver = RealTimeLifeCycleEventObserver(
        onStartAction = {
            if (hasGetChannel) {
                subscribeStockMainDataChannel(originalStockList)
            }
        },
        onStopAction = {
            disposable.clear()
        }
    )

    /**
     * Unsorted baseline: it is replaced by each accepted realtime update and shown again when the
     * sort status is Normal.
     */
    private lateinit var originalStockList: List<CustomGroupStockMainData>

    /**
     * Uninitialized until the first sort, so until then updates are shown in channel order.
     */
    private lateinit var nowSortType: SortType

    /**
     * A null list is ignored and leaves the current state and subscription as they are. Inside the
     * launch, assignment, first emission and subscribe run in that order, so the channel always
     * sees originalStockList set.
     */
    fun updateStockListAndSubscribeChannel(stockList: List<String>?) {
        if (stockList != null) {
            viewModelScope.launch {
                originalStockList = transformShowDataList(stockList)
                _showData.value = CustomGroupContentEvent.Normal(originalStockList, false)
                subscribeChannel()
            }
        }
    }

    /**
     * Names come from one batched lookup, and numbers missing from the map keep the constructor's
     * default name. For example, with ["2330","9999"] and only "2330" in the map, only the first
     * entry gets a name. Order and duplicates follow the input.
     */
    private suspend fun transformShowDataList(stockList: List<String>): List<CustomGroupStockMainData> {
        return withContext(dispatcherProvider.compute()) {
            val stockTitleDataMap = stockTitleDataRepository.getStockNameMap(stockList)
            stockList.map { stockNumber ->
                val stockMainData = CustomGroupStockMainData(stockNumber)
                val stockName = stockTitleDataMap[stockNumber]
                if (stockName != null) {
                    stockMainData.copy(stockName = stockName.stockName)
                } else {
                    stockMainData
                }
            }
        }
    }

    private fun subscribeChannel() {
        // Clearing first drops the subscription for any earlier list, so a new list replaces the
        // channel rather than adding a second one.
        disposable.clear()
        hasGetChannel = true
        subscribeStockMainDataChannel(originalStockList)
    }

    private fun subscribeStockMainDataChannel(stockList: List<CustomGroupStockMainData>) {
        val stockNumberList = stockList.map { it.stockNumber }
        // throttleLast keeps only the latest emission in each 500 ms window, so a burst of quotes
        // gives at most about two UI updates per second.
        customGroupStockMainDataRealtimeRepository.getCustomGroupStockMainDataChannel(stockNumberList)
            .throttleLast(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModelScope.launch {
                    // Merge realtime quotes into the known stock entries
                    val resultList = withContext(dispatcherProvider.compute()) {
                        // Each quote is matched by stockNumber against originalStockList to keep
                        // its name; an unmatched quote starts from a bare entry. The result
                        // follows the emitted order, and each match is a linear search.
                        it.map { realTimeData ->
                            val customGroupStockMainData =
                                originalStockList.firstOrNull { stockMainData -> stockMainData.stockNumber == realTimeData.stockNumber }
                                    ?: CustomGroupStockMainData(realTimeData.stockNumber)
                            customGroupStockMainData.copy(
                                highestPrice = realTimeData.highestPrice,
                                lowestPrice = realTimeData.lowestPrice,
                                openPrice = realTimeData.openPrice,
                                closePrice = realTimeData.closePrice,
                                dealPrice = realTimeData.dealPrice,
                                changePrice = realTimeData.changePrice,
                                changeRate = realTimeData.changeRate,
                                limitUpPrice = realTimeData.limitUpPrice,
                                limitDownPrice = realTimeData.limitDownPrice,
                                imagePath = customGroupStockMainData.stockNumber.toStockTickLineImageUrl()
                            )
                        }
                    }

                    // Only Vip1 gets 100. A free user receiving 60 quotes sees OverLimit(50), and
                    // originalStockList keeps its previous content.
                    val showLimit =
                        if (user.authorization == Authorization.Vip1) VIP_SHOW_LIMIT else FREE_SHOW_LIMIT

                    when {
                        resultList.isEmpty() -> {
                            _showData.value = CustomGroupContentEvent.Empty
                        }
                        resultList.size > showLimit -> {
                            _showData.value = CustomGroupContentEvent.OverLimit(showLimit)
                        }
                        else -> {
                            originalStockList = resultList
                            // Live updates reuse the last sort without scrolling to top, so the
                            // list does not jump while prices change.
                            if (::nowSortType.isInitialized) {
                                sortAndSetToShowData(nowSortType, resultList, false)
                            } else {
                                _showData.value = CustomGroupContentEvent.Normal(resultList, false)
                            }
                        }
                    }
                }
            }, {
                // The error is only logged and the stream ends. Nothing resubscribes until the
                // next lifecycle start or list update.
                Log.d("SubscribeError!", it.message ?: "")
            })
            .addTo(disposable)
    }

    /**
     * Sorts what is on screen and requests a scroll to top. When showData holds no Normal event,
     * an empty list is sorted instead.
     */
    fun sortAndSetToShowData(
        sortType: SortType,
    ) {
        sortAndSetToShowData(
            sortType,
            (showData.value as? CustomGroupContentEvent.Normal)?.resultList ?: emptyList(),
            true
        )
    }

    private fun sortAndSetToShowData(
        sortType: SortType,
        sortList: List<CustomGroupStockMainData>,
        isNeedScrollToTop: Boolean
    ) {
        viewModelScope.launch {
            // Stored before the Normal check, so realtime updates follow the same sort choice
            // afterwards.
            nowSortType = sortType
            val sortStatus = sortType.sortStatus
            // A Normal status from either family means unsorted, so a copy of originalStockList is
            // emitted. If no list has been loaded yet, nothing is emitted.
            if (sortStatus == SortStatus.AfterMarketSortStatus.Normal || sortStatus == SortStatus.RealTimeSortStatus.Normal) {
                if (::originalStockList.isInitialized) {
                    _showData.value =
                        CustomGroupContentEvent.Normal(originalStockList.toList(), isNeedScrollToTop)
                }
                return@launch
            }
            val resultList = getSortedList(sortType, sortList)
            _showData.value = CustomGroupContentEvent.Normal(resultList, isNeedScrollToTop)
        }
    }

    /**
     * Sorting happens only for RealTimeData paired with a RealTimeSortStatus, using that status's
     * comparator for sortType.type. Every other combination returns the list unchanged, and a null
     * list becomes empty.
     */
    private suspend fun getSortedList(
        sortType: SortType,
        sortList: List<CustomGroupStockMainData>?
    ): List<CustomGroupStockMainData> {
        return withContext(dispatcherProvider.compute()) {
            when (sortType) {
                is SortType.RealTimeData -> {
                    when (val sortStatus = sortType.sortStatus) {
                        is SortStatus.RealTimeSortStatus -> {
                            sortList?.toMutableList()?.sortedWith(
                                sortStatus.getCustomGroupComparator(sortType.type)
                            )
                        }
                        else -> sortList
                    }
                }
                else -> {
                    sortList
                }
            }
        } ?: emptyList()
    }

    /**
     * Disposing here ends the realtime subscription permanently before the ViewModel goes away.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
