/*
 * Turns two realtime sources into market data for the TWA00 index and the TXF1 futures contract.
 * The marquee channels fold events from RealtimeRepository with scan: they keep the newest quote
 * and clear it when a clean-data event reports success for that target type. The full channels
 * instead poll RealTimeAfterMarketWeb in a repeat loop. Each loop feeds the statusCode of every
 * accepted tick back in as the next request's index, through a local variable that all
 * subscriptions of that Flowable share. Each tick is mapped to a data object on the computation
 * scheduler, and a second scan merges its chart history with earlier ones, keeping one entry per
 * minute key.
 */
package com.privovio.productionline.template.model.repository.market

import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getMinuteOfDay
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.extension.toLongOrZero
import com.privovio.productionline.template.model.realtime.FuturesCalculationTarget
import com.privovio.productionline.template.model.realtime.IndexCalculationTarget
import com.privovio.productionline.template.model.repository.realtime.RealtimeRepository
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.rxSingle
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Implements MarketRealtimeRepository: realtimeRepository feeds the two marquee channels and
 * realTimeAfterMarketWeb feeds the two polling channels.
 */
class MarketRealtimeRepositoryImpl(
    private val realtimeRepository: RealtimeRepository,
    internal val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MarketRealtimeRepository {

    companion object {
        /**
         * 輪詢即時報價前的延遲時間（毫秒）
         */
        private const val REALTIME_DELAY = 250L
    }

    /**
     * Because scan emits its initial value first, subscribers receive the seed (serialNum 0, null
     * value and change) before any event, then one value per event from getTWA00Flowable.
     */
    override fun getIndexCalculationMarqueeChannel(): Flowable<IndexCalculationMarqueeRealtimeData> {
        return realtimeRepository.getTWA00Flowable()
            .scan(
                IndexCalculationMarqueeRealtimeData(
                    serialNum = 0,
                    value = null,
                    change = null
                )
            ) { accumulateData, event ->
                when (event) {
                    is ChannelEvent.Message.Output -> {
                        // An Output event that holds no IndexCalculationTarget yields null, so the
                        // previous value is emitted again unchanged.
                        getIndexMarqueeOutput(event) ?: accumulateData
                    }
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        // A missing key reads as null, so only an explicit true resets to the seed
                        // state; false or an absent entry keeps the current data.
                        if (event.dealResult[IndexCalculationTarget::class] == true) {
                            // 寫入成功
                            accumulateData.copy(
                                serialNum = 0,
                                value = null,
                                change = null
                            )
                        } else {
                            // 寫入失敗，維持原資料
                            accumulateData
                        }
                    }
                    else -> {
                        // other event
                        accumulateData
                    }
                }
            }
    }

    /**
     * Maps every IndexCalculationTarget in the event to marquee data and returns the one with the
     * highest serialNumber, or null if there are none; for example, serial numbers 3, 7 and 5
     * return the entry built from 7.
     */
    private fun getIndexMarqueeOutput(event: ChannelEvent.Message.Output) =
        event.collection
            .mapNotNull {
                when (it) {
                    is IndexCalculationTarget -> {
                        IndexCalculationMarqueeRealtimeData(
                            serialNum = it.serialNumber,
                            value = it.dealPrice,
                            change = it.change
                        )
                    }
                    else -> {
                        null
                    }
                }
            }.maxByOrNull { it.serialNum }

    /**
     * Applies the same fold as the index marquee, over getTXF1Flowable and
     * FuturesCalculationTarget.
     */
    override fun getFuturesCalculationMarqueeChannel(): Flowable<FuturesCalculationMarqueeRealtimeData> {
        return realtimeRepository.getTXF1Flowable()
            .scan(
                FuturesCalculationMarqueeRealtimeData(
                    serialNum = 0,
                    value = null,
                    change = null
                )
            ) { accumulateData, event ->
                when (event) {
                    is ChannelEvent.Message.Output -> {
                        getFutureMarqueeOutput(event) ?: accumulateData
                    }
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        // Only an explicit true for FuturesCalculationTarget clears the quote back
                        // to the seed values.
                        if (event.dealResult[FuturesCalculationTarget::class] == true) {
                            // 寫入成功
                            accumulateData.copy(
                                serialNum = 0,
                                value = null,
                                change = null
                            )
                        } else {
                            // 寫入失敗，維持原資料
                            accumulateData
                        }
                    }
                    else -> {
                        // other event
                        accumulateData
                    }
                }
            }
    }

    /**
     * Picks the FuturesCalculationTarget with the highest serialNumber; mapNotNull drops every
     * other item, and an event with none yields null.
     */
    private fun getFutureMarqueeOutput(event: ChannelEvent.Message.Output) =
        event.collection
            .mapNotNull {
                when (it) {
                    is FuturesCalculationTarget -> {
                        FuturesCalculationMarqueeRealtimeData(
                            serialNum = it.serialNumber,
                            value = it.dealPrice,
                            change = it.change
                        )
                    }
                    else -> {
                        null
                    }
                }
            }.maxByOrNull { it.serialNum }

    /**
     * Polls getMarketNewTick without end: each round subscribes to the Single again, reads the
     * current sequence number, passes it as index and stores the returned statusCode for the next
     * round.
     */
    override fun getIndexCalculationChannel(): Flowable<IndexCalculationRealtimeData> {
        // Every call to this method gets its own variable, but all subscribers of one returned
        // Flowable share it; doOnSuccess and doOnSubscribe write it and fromCallable reads it.
        @Suppress("LocalVariableName") var _state: Int = 0

        // fromCallable reads _state again on every resubscription by repeat or retryWhen, so each
        // request uses the latest stored value rather than the value at assembly time.
        return Single.fromCallable { _state } // 取序號
            .flatMap { state ->
                rxSingle {
                    // The first request, and any request after a null statusCode stored 0, runs at
                    // once; every other request first waits REALTIME_DELAY of 250 ms.
                    if (state != 0) { // 如果序號不為零才延遲
                        delay(REALTIME_DELAY)
                    }
                    // Anything getOrThrow throws becomes an error of this Single and goes to
                    // retryWhen below.
                    realTimeAfterMarketWeb.getMarketNewTick(
                        commKey = "TWA00",
                        index = state.toString() // 將序號丟到 API
                    ).getOrThrow()
                }
                    .map {
                        // A null tickInfoSet becomes an empty list, which the filter drops; the
                        // Maybe then completes empty and repeat polls again with _state unchanged.
                        it.tickInfoSet ?: listOf()
                    }
            }
            .filter {
                // 目標內容不存在，略過並持續輪詢
                it.any { info ->
                    info.commonKey == "TWA00"
                }
            }
            .map { list ->
                val target = list.firstOrNull { info ->
                    info.commonKey == "TWA00"
                } ?: throw NullPointerException() // 上一步已經確保存在目標的內容

                // A statusCode of -1 throws NotContinueException, which skips doOnSuccess, so
                // _state keeps its old value and the same index is requested again after the
                // 10-second wait.
                @Suppress("IfThenToElvis")
                if (target.statusCode == -1) { // 狀態不正常，稍後重試
                    throw NotContinueException("TWA00")
                } else {
                    target
                }

            }
            .doOnSuccess {
                // A null statusCode resets the sequence to 0, so the next request uses index 0 and
                // skips the delay.
                _state = it.statusCode ?: 0
            }
            .retryWhen { error ->
                error.takeWhile {
                    // Only NotContinueException is retried, 10 seconds later; any other error ends
                    // takeWhile, which completes the handler instead of scheduling a retry.
                    it is NotContinueException
                }.delay(10, TimeUnit.SECONDS)
            }
            .repeat()
            .doOnSubscribe { // 一開始從 0 開始
                // This runs when the downstream subscribes, before repeat makes the first request,
                // so every new subscriber starts polling from index 0.
                _state = 0
            }
            .observeOn(Schedulers.computation())
            .map {
                // 上漲家數
                val up = (it.upQty ?: 0) + (it.ceilQty ?: 0)
                // 下跌家數
                val down = (it.downQty ?: 0) + (it.floorQty ?: 0)
                // 開盤
                val open: Double? = it.openPrice
                // 最高
                val high: Double? = it.highPrice
                // 最低
                val low: Double? = it.lowPrice
                // 成交
                val deal: Double? = it.salePrice
                // 昨收
                val yesterdayClose: Double? = it.refPrice
                // 單量
                val countPer: Long? = it.singleTurnover
                // 量
                val count: Long? = it.totalVolume
                // 百分比
                val changePercent: Double? = it.quoteChange
                // 上下間距
                val distance: Double? =
                    // 漲跌百分比 * 昨收 / 100 = 漲跌
                    run {
                        // Derives the point change from the percentage: a change of 1.5 percent on
                        // a previous close of 17000 gives 1.5 * 17000 / 100 = 255.0; if either
                        // input is missing, the result stays null.
                        if (changePercent != null && yesterdayClose != null) {
                            changePercent * yesterdayClose / 100
                        } else {
                            null
                        }
                    }

                // tickTime is treated as seconds and converted to milliseconds; a null tickTime
                // gives 0.
                val lastUpdateTime: Long =
                    it.tickTime?.run {
                        TimeUnit.SECONDS.toMillis(this)
                    } ?: 0

                // A null chartData gives an empty history; the toLongOrZero value of each point's
                // time is treated as seconds.
                val history = (it.chartData ?: emptyList()).map { chartData ->
                    MarketHistory(
                        closePrice = chartData.closePrice,
                        volume = chartData.volume,
                        timeInMillis = chartData.time.toLongOrZero().run {
                            TimeUnit.SECONDS.toMillis(this)
                        }
                    )
                }
                IndexCalculationRealtimeData(
                    upCount = up,
                    downCount = down,
                    openPrice = open,
                    highestPrice = high,
                    lowestPrice = low,
                    closePrice = deal,
                    previousClosePrice = yesterdayClose,
                    singleVolume = countPer,
                    totalVolume = count,
                    priceChange = distance,
                    priceChangePercentage = changePercent,
                    timeInMillis = lastUpdateTime,
                    histories = history
                )
            }
            .scan(
                BiFunction<IndexCalculationRealtimeData, IndexCalculationRealtimeData, IndexCalculationRealtimeData> { acc, data ->

                    val allList = run {
                        // With no seed, scan emits the first mapped value unchanged, so its
                        // history is not deduplicated; each later value gets the merged history
                        // built here, and two empty histories stay empty.
                        if (acc.histories.isEmpty() && data.histories.isEmpty()) {
                            emptyList()
                        } else {

                            // Earlier entries come first in tmp, and sortedByDescending is stable,
                            // so on equal timestamps the earlier entry is the one the dedup below
                            // keeps.
                            val tmp = acc.histories + data.histories

                            val minTime =
                                tmp.minByOrNull { it.timeInMillis }?.timeInMillis ?: 0L
                            val maxTime =
                                tmp.maxByOrNull { it.timeInMillis }?.timeInMillis ?: 0L
                            // toHours truncates: a span from 09:00 one day to 08:30 the next is
                            // 23.5 hours, which becomes 23 and so keeps only the new batch.
                            val hours = TimeUnit.MILLISECONDS.toHours(maxTime - minTime)
                            if (hours < 23) { // 時間差值達 23hr 以上才是新的一天
                                tmp
                            } else {
                                // On a new day the accumulated history is dropped and only the
                                // incoming batch is kept.
                                data.histories
                            }.sortedByDescending { it.timeInMillis }
                                .let {
                                    // Holds the keys already taken; because the list is newest
                                    // first, set.add succeeds only for the newest entry of each
                                    // key, so of two points with the same key, at 10:01:10 and
                                    // 10:01:50, only 10:01:50 stays.
                                    val set = HashSet<Int>()
                                    it.fold(mutableListOf()) { acc: MutableList<MarketHistory>, info: MarketHistory ->
                                        acc.apply {
                                            if (set.add(
                                                    Calendar.getInstance()
                                                        .getTaiwanTime(info.timeInMillis)
                                                        .getMinuteOfDay()
                                                ) // 取得分鐘等級的資料
                                            ) add(info) // 若為每分鐘最新的資料才加入 List
                                        }
                                    }
                                }
                                .sortedBy { it.timeInMillis }
                        }
                    }

                    // The merged list is sorted back to oldest first; every other field comes from
                    // the newest tick, so only histories accumulates.
                    data.copy(
                        histories = allList
                    )
                }
            )
    }

    /**
     * Runs the same polling loop as the index channel, but calls getInternationalNewTick for TXF1,
     * which returns a single result rather than a list.
     */
    override fun getFuturesCalculationChannel(): Flowable<FuturesCalculationRealtimeData> {
        @Suppress("LocalVariableName") var _state: Int = 0

        return Single.fromCallable { _state } // 取序號
            .flatMap { state ->
                rxSingle {
                    if (state != 0) { // 如果序號不為零才延遲
                        delay(REALTIME_DELAY)
                    }
                    val result = realTimeAfterMarketWeb.getInternationalNewTick(
                        commKey = "TXF1",
                        index = state.toString() // 將序號丟到 API
                    ).getOrThrow()
                    // The -1 check runs inside the coroutine, before the filter, so an abnormal
                    // status becomes a NotContinueException and is retried after 10 seconds with
                    // _state unchanged.
                    if (result.statusCode == -1) {
                        throw NotContinueException("TXF1")
                    }
                    result
                }
            }
            .filter {
                // 呼叫不成功時略過，持續輪詢
                if (true == it.isSuccess) {
                    // A false or null isSuccess, or a different commKey, drops the tick; repeat
                    // then polls again with the same index.
                    it.commKey == "TXF1" // 確定 Key 是正確的
                } else {
                    false
                }
            }
            .doOnSuccess {
                // A null statusCode sets the index back to 0, which also removes the delay for the
                // next request.
                _state = it.statusCode ?: 0
            }
            .retryWhen { error ->
                error.takeWhile {
                    it is NotContinueException
                }.delay(10, TimeUnit.SECONDS)
            }
            .repeat()
            .doOnSubscribe { // 一開始從 0 開始
                // Resets the index for each new subscriber before the first request.
                _state = 0
            }
            .observeOn(Schedulers.computation())
            .map {
                // 成交
                val deal: Double? = it.salePr
                // 昨收
                val yesterdayClose: Double? = it.prevClose
                // 百分比
                val changePercent: Double? = it.quoteChange
                // 上下間距
                val distance: Double? =
                    // 漲跌百分比 * 昨收 / 100 = 漲跌
                    run {
                        if (changePercent != null && yesterdayClose != null) {
                            changePercent * yesterdayClose / 100
                        } else {
                            null
                        }
                    }

                // marketTime is treated as seconds; a null marketTime gives 0.
                val lastUpdateTime: Long =
                    it.marketTime?.run {
                        TimeUnit.SECONDS.toMillis(this)
                    } ?: 0

                // Volume comes from volumn; time is handled the same way as in the index channel.
                val history = (it.chartData ?: emptyList()).map { chartData ->
                    MarketHistory(
                        closePrice = chartData.closePrice,
                        volume = chartData.volumn,
                        timeInMillis = chartData.time.toLongOrZero().run {
                            TimeUnit.SECONDS.toMillis(this)
                        }
                    )
                }
                // Only the price, change, time and history fields are filled for futures.
                FuturesCalculationRealtimeData(
                    closePrice = deal,
                    priceChange = distance,
                    priceChangePercentage = changePercent,
                    timeInMillis = lastUpdateTime,
                    histories = history
                )
            }
            .scan(
                BiFunction<FuturesCalculationRealtimeData, FuturesCalculationRealtimeData, FuturesCalculationRealtimeData> { acc, data ->

                    val allList = run {
                        // Merges history the same way as the index channel: the 23-hour rule, the
                        // newest entry per minute key, and the final result sorted oldest first.
                        if (acc.histories.isEmpty() && data.histories.isEmpty()) {
                            emptyList()
                        } else {

                            val tmp = acc.histories + data.histories

                            val minTime =
                                tmp.minByOrNull { it.timeInMillis }?.timeInMillis ?: 0L
                            val maxTime =
                                tmp.maxByOrNull { it.timeInMillis }?.timeInMillis ?: 0L
                            val hours = TimeUnit.MILLISECONDS.toHours(maxTime - minTime)
                            if (hours < 23) { // 時間差值達 23hr 以上才是新的一天
                                tmp
                            } else {
                                data.histories
                            }.sortedByDescending { it.timeInMillis }
                                .let {
                                    val set = HashSet<Int>()
                                    it.fold(mutableListOf()) { acc: MutableList<MarketHistory>, info: MarketHistory ->
                                        acc.apply {
                                            if (set.add(
                                                    Calendar.getInstance()
                                                        .getTaiwanTime(info.timeInMillis)
                                                        .getMinuteOfDay()
                                                ) // 取得分鐘等級的資料
                                            ) add(info) // 若為每分鐘最新的資料才加入 List
                                        }
                                    }
                                }
                                .sortedBy { it.timeInMillis }
                        }
                    }

                    // Only histories is merged; every other field is taken from the latest tick.
                    data.copy(
                        histories = allList
                    )
                }
            )
    }
}
