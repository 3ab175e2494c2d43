/*
 * Drives a stock detail screen that pages through stockList by a mutable index, currentPosition,
 * and exposes the current stock, page, position state, lock events, property data and a merged
 * realtime quote as LiveData. Realtime quotes come from the repository's Rx channel. They are
 * throttled, moved to the main thread, merged into cacheStockList, and the entry for the current
 * stock is pushed to currentShowData. nextStock and previousStock move the index, then call
 * checkAndSetPosition and updateShowData, which read the cached lists for the new index.
 * isNeedLock gates moving past index 2 and some actions, emitting NeedToUpgrade events instead.
 * realtimeLifeCycleEventObserver ties the Rx subscription to start and stop once a first
 * subscription has been made.
 */
package com.privovio.productionline.template.view.stockinfo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.realtime.RealTimeLifeCycleEventObserver
import com.privovio.productionline.template.model.repository.stockinfo.StockInfoMainRealtimeDataRepository
import com.privovio.productionline.template.model.repository.stockinfo.StockInfoUseCase
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.usecase.dynamiclink.DynamicLinkGeneratorUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.stockinfo.data.StockInfoMainData
import com.privovio.productionline.template.view.stockinfo.data.StockInfoPageType
import com.privovio.productionline.template.view.stockinfo.data.StockInfoPropertyData
import com.google.firebase.dynamiclinks.ShortDynamicLink
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * currentPosition is the one index shared by stockList, stockInfoPropertyDataList and the lock
 * check, and nextStock and previousStock change it.
 */
class StockInfoViewModel(
    private val stockInfoMainRealtimeDataRepository: StockInfoMainRealtimeDataRepository,
    private val stockInfoUseCase: StockInfoUseCase,
    private val dynamicLinkGeneratorUseCase: DynamicLinkGeneratorUseCase,
    val stockList: List<StockNameData>,
    val pageTypeList: List<StockInfoPageType>,
    private var currentPosition: Int,
    private val isFromPickStock: Boolean,
    private val user: User,
    private val isForceUnLockShowData: Boolean
) : ViewModel() {
    /**
     * Set only by subscribeStockInfoMainRealTimeDataChannel, so onStartAction resubscribes only
     * after a first explicit subscription.
     */
    private var hasGetChannel: Boolean = false

    /**
     * Read during construction, so currentPosition must already be a valid index of stockList or
     * construction throws IndexOutOfBoundsException.
     */
    private val _currentStock = MutableLiveData(stockList[currentPosition])
    val currentStock: LiveData<StockNameData>
        get() = _currentStock

    private val _stockInfoPositionState = MutableLiveData<StockInfoPositionState>()
    val stockInfoPositionState: LiveData<StockInfoPositionState>
        get() = _stockInfoPositionState

    private val _stockInfoEvent = MutableLiveData<StockInfoEvent>()
    val stockInfoEvent: LiveData<StockInfoEvent>
        get() = _stockInfoEvent

    /**
     * Replaced whole by loadStockInfoPropertyData and read by position, so its order is taken to
     * match stockList.
     */
    private var stockInfoPropertyDataList: List<StockInfoPropertyData> = listOf()

    private val _stockInfoPropertyData = MutableLiveData<StockInfoPropertyData>()
    val stockInfoPropertyData: LiveData<StockInfoPropertyData>
        get() = _stockInfoPropertyData

    /**
     * Discuss and News first run a lock check that may emit NeedToUpgrade, but currentPage is set
     * in every case, so the page still switches when locked.
     */
    fun changePage(stockInfoPageType: StockInfoPageType) {
        when (stockInfoPageType) {
            StockInfoPageType.Discuss -> {
                getForumContent()
            }
            StockInfoPageType.News -> {
                getNewsContent()
            }
            else -> Unit
        }
        _currentPage.value = stockInfoPageType
    }

    /**
     * A type missing from pageTypeList maps to 0; for example, News against [Trend, Discuss]
     * returns 0, the same as Trend.
     */
    fun getItemPosition(stockInfoPageType: StockInfoPageType): Int {
        val index = pageTypeList.indexOf(stockInfoPageType)
        return if (index == -1) {
            0
        } else {
            index
        }
    }

    /**
     * Picks the first page whose targetType matches; with no match it falls back to the first
     * page, which requires pageTypeList to be non-empty because first() throws otherwise.
     */
    fun changePageByTargetType(targetType: Int) {
        val targetPage = pageTypeList.firstOrNull {
            it.targetType == targetType
        }
        targetPage?.run {
            changePage(targetPage)
        } ?: kotlin.run {
            changePage(pageTypeList.first())
        }
    }

    private val _currentPage = MutableLiveData<StockInfoPageType>()
    val currentPage: LiveData<StockInfoPageType>
        get() = _currentPage

    val shareLinkLiveEvent = SingleLiveEvent<ShortDynamicLink>()
    /**
     * Does nothing when there is no current stock; the link always targets the Trend page whatever
     * currentPage is, and it reaches observers once through the SingleLiveEvent.
     */
    fun genShareLink(
        description: String,
        title: String
    ) {
        val stock = currentStock.value ?: return
        val stockNumber = stock.stockNumber
        viewModelScope.launch {
            val pageType = StockInfoPageType.Trend
            val shareUrl = dynamicLinkGeneratorUseCase.getStockInfoShortDynamicLink(
                description = description,
                title = title,
                commKey = stockNumber,
                sub = pageType
            )
            shareLinkLiveEvent.value = shareUrl
        }
    }

    /**
     * Used only when loading property data in loadStockInfoPropertyData.
     */
    private val cacheStrategy =
        CacheStrategy.OneDay.Normal(525, TimeUnit.MINUTES)

    /**
     * Holds the last merged quote per stock and is replaced as a whole on each realtime emission.
     */
    private var cacheStockList: List<StockInfoMainData> = listOf()
    private val _currentShowData = MutableLiveData<StockInfoMainData>()
    val currentShowData: LiveData<StockInfoMainData>
        get() = _currentShowData

    /**
     * clear() on stop empties it but keeps it usable, and its size() tells onStartAction whether a
     * subscription is still held.
     */
    private val disposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Subscribes to quotes for every stock in stockList, not only the current one; throttleLast
     * passes on at most the latest list in each 500 ms window, and errors are only logged.
     */
    fun subscribeStockInfoMainRealTimeDataChannel() {
        hasGetChannel = true
        val stockNumberList = stockList.map {
            it.stockNumber
        }
        stockInfoMainRealtimeDataRepository.getStockInfoMainRealTimeDataChannel(stockNumberList)
            .throttleLast(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { stockMainRealtimeDataList ->
                    viewModelScope.launch {
                        // Merge the realtime quotes into the cached data of each stock
                        val resultList = mutableListOf<StockInfoMainData>()
                        // Each stock is matched to its cache entry by stockNumber; a stock not yet
                        // cached starts from a StockInfoMainData holding only its stockNumber, so
                        // its first emission is compared against that object's defaults.
                        stockMainRealtimeDataList.forEach { stockMainRealtimeData ->
                            val cache = cacheStockList.find {
                                it.stockNumber == stockMainRealtimeData.stockNumber
                            } ?: StockInfoMainData(stockNumber = stockMainRealtimeData.stockNumber)
                            // Only these five fields decide the animation flag; for example,
                            // dealAmount going from 100 to 120 with an unchanged dealPrice still
                            // sets isNeedAnimator to true, while a change in highestPrice alone
                            // does not.
                            val dealPriceHasChange = cache.dealPrice != stockMainRealtimeData.dealPrice
                                    || cache.changeRate != stockMainRealtimeData.changeRate
                                    || cache.changePrice != stockMainRealtimeData.changePrice
                                    || cache.dealAmount != stockMainRealtimeData.dealAmount
                                    || cache.totalAmount != stockMainRealtimeData.totalAmount
                            // copy keeps any field that the realtime data does not supply from the
                            // cached entry.
                            val newData = cache.copy(
                                refPrice = stockMainRealtimeData.refPrice,
                                highestPrice = stockMainRealtimeData.highestPrice,
                                lowestPrice = stockMainRealtimeData.lowestPrice,
                                openPrice = stockMainRealtimeData.openPrice,
                                closePrice = stockMainRealtimeData.closePrice,
                                dealPrice = stockMainRealtimeData.dealPrice,
                                changePrice = stockMainRealtimeData.changePrice,
                                changeRate = stockMainRealtimeData.changeRate,
                                dealAmount = stockMainRealtimeData.dealAmount,
                                totalAmount = stockMainRealtimeData.totalAmount,
                                dealTime = stockMainRealtimeData.dealTime,
                                limitDownPrice = stockMainRealtimeData.limitDownPrice,
                                limitUpPrice = stockMainRealtimeData.limitUpPrice,
                                transactionType = stockMainRealtimeData.transactionType,
                                isNeedAnimator = dealPriceHasChange,
                                totalBidVolume = stockMainRealtimeData.totalBidVolume,
                                totalAskVolume = stockMainRealtimeData.totalAskVolume
                            )
                            // Only the stock at the current index is published at once; the others
                            // wait in cacheStockList until navigation calls updateShowData.
                            if (stockList[currentPosition].stockNumber == stockMainRealtimeData.stockNumber) {
                                _currentShowData.value = newData
                            }
                            resultList.add(newData)
                        }
                        // Stocks missing from this emission are dropped from the cache, because
                        // the cache becomes exactly this emission's list.
                        cacheStockList = resultList
                    }
                },
                { error ->
                    Log.d("SubscribeError!", error.message ?: "")
                }
            ).addTo(disposable)
    }

    /**
     * On start it resubscribes only when hasGetChannel is true and no subscription is open (the
     * first start follows onCreate's own subscription). On stop, clear() drops the
     * subscriptions but keeps the CompositeDisposable usable for the next start.
     */
    val realtimeLifeCycleEventObserver = RealTimeLifeCycleEventObserver(
        onStartAction = {
            if (hasGetChannel.not() || disposable.size() > 0) {
                return@RealTimeLifeCycleEventObserver
            }
            subscribeStockInfoMainRealTimeDataChannel()
        },
        onStopAction = {
            disposable.clear()
        }
    )

    /**
     * Moves forward only when a further stock exists; with 5 stocks at position 4 it stays at 4,
     * but the position state and show data are still emitted again.
     */
    fun nextStock() {
        val maxSize = stockList.size
        val nextPosition = currentPosition
        if (nextPosition >= 0 && maxSize > nextPosition + 1) {
            currentPosition = nextPosition + 1
            _currentStock.value = stockList[currentPosition]
        }
        checkAndSetPosition()
        updateShowData()
    }

    /**
     * Moves back only from a position above 0; at 0 it stays, and it still re-emits the position
     * state and show data.
     */
    fun previousStock() {
        val maxSize = stockList.size
        val nextPosition = currentPosition
        if (nextPosition > 0 && maxSize > nextPosition) {
            currentPosition = nextPosition - 1
            _currentStock.value = stockList[currentPosition]
        }
        checkAndSetPosition()
        updateShowData()
    }

    /**
     * A VIP is never locked; anyone else is unless isForceUnLockShowData is set.
     */
    fun isNeedLock(): Boolean {
        return if (isVip()) {
            false
        } else {
            !isForceUnLockShowData
        }
    }

    private fun isVip(): Boolean {
        // Any positive authorization code counts as VIP; zero or a negative code does not.
        return user.authorization.code > 0
    }

    /**
     * This indexes stockInfoPropertyDataList by currentPosition. The list is empty until
     * loadStockInfoPropertyData succeeds, and until then the shown property data is left as it is;
     * the list must line up with stockList.
     */
    private fun updateShowData() {
        // Becomes null when the new current stock has no cached realtime entry yet.
        _currentShowData.value = cacheStockList.firstOrNull {
            it.stockNumber == stockList[currentPosition].stockNumber
        }
        stockInfoPropertyDataList.getOrNull(currentPosition)?.let { _stockInfoPropertyData.value = it }
    }

    /**
     * The view acts on the emitted event: an upgrade prompt with a label when locked, otherwise
     * AddToCustomGroup.
     */
    fun addToCustomGroup() {
        if (isNeedLock()) {
            _stockInfoEvent.value = StockInfoEvent.NeedToUpgrade("加入自選股清單")
        } else {
            _stockInfoEvent.value = StockInfoEvent.AddToCustomGroup
        }
    }

    /**
     * Emits nothing for unlocked users.
     */
    fun upGradeVip() {
        if (isNeedLock()) {
            _stockInfoEvent.value = StockInfoEvent.NeedToUpgrade("查看專業版權限")
        }
    }

    /**
     * Only emits the upgrade prompt when locked; nothing is fetched here otherwise.
     */
    private fun getNewsContent() {
        if (isNeedLock()) {
            _stockInfoEvent.value = StockInfoEvent.NeedToUpgrade("取得新聞內容")
        }
    }

    /**
     * Same as getNewsContent: an upgrade prompt when locked and no other effect.
     */
    private fun getForumContent() {
        if (isNeedLock()) {
            _stockInfoEvent.value = StockInfoEvent.NeedToUpgrade("取得討論區內容")
        }
    }

    /**
     * Locked users may view only indices 0 to 2; at index 3 this emits PositionIsInvalid and Lock
     * and skips the rest. Otherwise UnLock is emitted and the index is classified in order, so a
     * one-item list reports PositionIsZeroAndListSizeIsOne and never PositionIsZero or
     * PositionIsLastIndex.
     */
    fun checkAndSetPosition() {
        if (isNeedLock() && currentPosition > 2) {
            _stockInfoPositionState.value = StockInfoPositionState.PositionIsInvalid
            _stockInfoEvent.value = StockInfoEvent.Lock
            return
        } else {
            _stockInfoEvent.value = StockInfoEvent.UnLock
        }
        if (currentPosition < 0) {
            _stockInfoPositionState.value = StockInfoPositionState.PositionIsInvalid
            return
        } else if (currentPosition == 0 && stockList.size == 1) {
            _stockInfoPositionState.value = StockInfoPositionState.PositionIsZeroAndListSizeIsOne
            return
        } else if (currentPosition == 0) {
            _stockInfoPositionState.value = StockInfoPositionState.PositionIsZero
            return
        } else if (currentPosition == stockList.lastIndex) {
            _stockInfoPositionState.value = StockInfoPositionState.PositionIsLastIndex
            return
        } else {
            _stockInfoPositionState.value = StockInfoPositionState.PositionIsValid
        }
    }

    /**
     * Loads property data for all stocks using cacheStrategy; if getOrNull gives null the previous
     * list stays, and on success the list is replaced and the entry at the index current at
     * completion is published.
     */
    fun loadStockInfoPropertyData() {
        viewModelScope.launch {
            stockInfoUseCase.getStockInfoPropertyDataList(
                cacheStrategy = cacheStrategy,
                stockList = stockList
            ).getOrNull()?.let {
                stockInfoPropertyDataList = it
                _stockInfoPropertyData.value = stockInfoPropertyDataList[currentPosition]
            }
        }
    }
}
