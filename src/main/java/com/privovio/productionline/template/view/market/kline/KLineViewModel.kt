/*
 * Merges a realtime index stream with a date-sorted daily history, turns the merged list into
 * candle, moving-average, volume and legal-person chart data, and publishes the results through
 * three LiveData fields. Nothing flows until subscribeMarketChannel is called. That call builds
 * one Rx chain: it sets the realtime and chart LiveData as side effects along the way, and its
 * final subscriber pairs the chart data with the x index given to setHighlightXIndex. A realtime
 * tick dated on a later day than the last stored row becomes an extra row with freshly computed
 * averages. The subscription is held in a CompositeDisposable that onCleared clears.
 */
package com.privovio.productionline.template.view.market.kline

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.productionline.template.extension.EMPTY_BAR_DATA
import com.privovio.productionline.template.extension.EMPTY_LINE_AND_CANDLE_COMBINED_DATA
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.extension.isNullOrEmpty
import com.privovio.productionline.template.extension.isSameDay
import com.privovio.productionline.template.extension.isValid
import com.privovio.productionline.template.model.repository.market.IndexCalculationRealtimeData
import com.privovio.productionline.template.model.repository.market.MarketRealtimeRepository
import com.privovio.productionline.template.model.repository.taiexhistory.TaiexHistoryRepository
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntity
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Both repositories are read only in the initializers of the two source streams, so they are not
 * kept as properties.
 */
class KLineViewModel(
    marketRealtimeRepository: MarketRealtimeRepository,
    taiexHistoryRepository: TaiexHistoryRepository,
) : ViewModel() {
    /**
     * Created on first use, which is the first subscribeMarketChannel call or onCleared, whichever
     * comes first.
     */
    private val disposable by lazy {
        CompositeDisposable()
    }

    /**
     * Set only on the main thread by the doOnNext right after the two sources are combined. It
     * carries the latest realtime figures together with the merged history.
     */
    private var _marketItemInfo: MutableLiveData<KLineEvent> = MutableLiveData()
    val marketItemInfo: LiveData<KLineEvent> get() = _marketItemInfo

    private var _kLineShowData: MutableLiveData<KLineChartData.KLineShowData> = MutableLiveData()
    val kLineShowData: LiveData<KLineChartData.KLineShowData> get() = _kLineShowData

    private var _highlightShowData: MutableLiveData<KLineChartData.HighlightShowData> = MutableLiveData()
    val highlightShowData: LiveData<KLineChartData.HighlightShowData> get() = _highlightShowData

    /**
     * combineLatest emits nothing until both this stream and the history have produced a value.
     * Until then, only the latest tick is kept.
     */
    private val _twa00RealtimeSource: Flowable<IndexCalculationRealtimeData> =
        marketRealtimeRepository.getIndexCalculationChannel()

    /**
     * Cold: the fetch runs when the chain subscribes, so it runs again on each
     * subscribeMarketChannel call. It emits one list sorted ascending by date and then completes.
     * After that, combineLatest reuses that list for every tick.
     */
    private val _twa00HistorySource: Flowable<List<TaiexHistoryEntity>> =
        rxSingle {
            taiexHistoryRepository.getTaiexHistoryData(cacheStrategy = cacheStrategy).getOrDefault(emptyList())
        }.observeOn(Schedulers.computation())
            .map { entities ->
                entities.sortedBy { it.date }
            }.toFlowable()

    /**
     * Starts at NaN, meaning no point is highlighted, so the highlight step shows the last history
     * row.
     */
    private val _highlightXIndex: BehaviorProcessor<Float> = BehaviorProcessor.createDefault(Float.NaN)
    /**
     * hide() exposes the processor only as a Flowable, so values can enter it only through
     * setHighlightXIndex.
     */
    private val highlightXIndex: Flowable<Float> get() = _highlightXIndex.hide()

    /**
     * xIndex is a chart x position, which equals the row's index in histories; a fractional value
     * is truncated when the row is looked up.
     */
    fun setHighlightXIndex(xIndex: Float) {
        _highlightXIndex.offer(xIndex)
    }

    /**
     * Each call builds and subscribes a new chain and adds it to disposable alongside any earlier
     * one.
     */
    fun subscribeMarketChannel() {
        val prepareData = Flowable.combineLatest(
            _twa00RealtimeSource.observeOn(Schedulers.computation()),
            _twa00HistorySource.observeOn(Schedulers.computation())
        ) { realtimeData: IndexCalculationRealtimeData, historyData ->
            val lastDateData = historyData.maxByOrNull { it.date }
            // With no stored history, the result is a single row built from the tick, with all
            // three averages set to NaN.
            val newHistoryData = lastDateData?.let { lastData ->
                val cal = Calendar.getInstance()
                val isSameDay = cal.getTaiwanTime(lastData.date)
                    .isSameDay(realtimeData.timeInMillis)

                // A row is appended only when the tick falls on a different day and is later than
                // the last row. If the history already holds the tick's day, or the tick is older,
                // the history is used unchanged and the tick updates no stored row.
                if (!isSameDay && realtimeData.timeInMillis > lastData.date) {
                    // Moving averages count today's realtime close as the first day
                    var totalClosePrice = realtimeData.closePrice ?: 0.0
                    // Slots for the 5, 20 and 60 day averages. A slot stays 0.0 when the history
                    // is too short to reach its day count: MA5 needs 4 stored rows, MA20 needs 19
                    // and MA60 needs 59.
                    var average = listOf(0.0, 0.0, 0.0)
                    // Reversed so the newest stored day comes first; dayIndex starts at 2 because
                    // the tick counts as day 1. Example: a tick close of 100 and newest closes 98,
                    // 99, 101 and 102 reach dayIndex 5 with a total of 500, giving MA5 = 500 / 5 =
                    // 100.
                    historyData.reversed().forEachIndexed { index, data ->
                        totalClosePrice += data.closePrice
                        val dayIndex = index + 2
                        when (dayIndex) {
                            5, 20, 60 -> {
                                average = average.toMutableList().apply {
                                    // Maps the day count to its slot in average.
                                    val averageIndex = when (dayIndex) {
                                        5 -> 0
                                        20 -> 1
                                        60 -> 2
                                        else -> -1
                                    }
                                    if (averageIndex != -1) {
                                        set(averageIndex, totalClosePrice / dayIndex)
                                    }
                                }
                            }
                        }
                    }

                    // totalVolume is divided by 1.0E8 to express it in hundreds of millions.
                    // Legal-person trade is set to 0 for the appended row.
                    val entity = TaiexHistoryEntity(
                        date = realtimeData.timeInMillis,
                        openPrice = realtimeData.openPrice ?: 0.0,
                        highPrice = realtimeData.highestPrice ?: 0.0,
                        lowPrice = realtimeData.lowestPrice ?: 0.0,
                        closePrice = realtimeData.closePrice ?: 0.0,
                        totalVolumeInHundredMillion = realtimeData.totalVolume?.div(1.0E8) ?: 0.0,
                        legalPersonTradeInThousand = 0,
                        fiveAverageLine = average[0],
                        twentyAverageLine = average[1],
                        sixtyAverageLine = average[2],
                        changePrice = realtimeData.priceChange ?: 0.0
                    )
                    // The tick is later than the last row, so adding the new row at the end keeps
                    // the list in ascending date order.
                    historyData + entity
                } else {
                    historyData
                }
            } ?: listOf(
                TaiexHistoryEntity(
                    date = realtimeData.timeInMillis,
                    openPrice = realtimeData.openPrice ?: 0.0,
                    highPrice = realtimeData.highestPrice ?: 0.0,
                    lowPrice = realtimeData.lowestPrice ?: 0.0,
                    closePrice = realtimeData.closePrice ?: 0.0,
                    totalVolumeInHundredMillion = realtimeData.totalVolume?.div(1.0E8) ?: 0.0,
                    legalPersonTradeInThousand = 0,
                    fiveAverageLine = Double.NaN,
                    twentyAverageLine = Double.NaN,
                    sixtyAverageLine = Double.NaN,
                    changePrice = realtimeData.priceChange ?: 0.0
                )
            )
            // Null realtime fields become 0 here, so none of these numeric fields in the event is
            // ever null.
            KLineEvent(
                closePrice = realtimeData.closePrice ?: 0.0,
                changePrice = realtimeData.priceChange
                    ?: 0.0,
                changePercentage = realtimeData.priceChangePercentage
                    ?: 0.0,
                singleVolume = realtimeData.singleVolume
                    ?: 0,
                totalVolume = realtimeData.totalVolume
                    ?: 0,
                timeInMillis = realtimeData.timeInMillis,
                histories = newHistoryData
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                _marketItemInfo.value = event
            }
            .observeOn(Schedulers.computation())
            .map {
                // The chain has just left the main thread, where _marketItemInfo had to be set
                // because LiveData.setValue runs there. Building the entries happens back on the
                // computation scheduler.
                val histories = it.histories

                val candleEntries = arrayListOf<CandleEntry>()
                val ma5Entries = arrayListOf<Entry>()
                val ma20Entries = arrayListOf<Entry>()
                val ma60Entries = arrayListOf<Entry>()
                val volumeBarEntries = arrayListOf<BarEntry>()
                val legalPersonBarEntries = arrayListOf<BarEntry>()

                val indexDataMap: HashMap<Float, Long> = hashMapOf()

                histories.forEachIndexed { index, entity ->
                    val xValue = index.toFloat()
                    candleEntries.add(
                        CandleEntry(
                            /* x = */ xValue,
                            /* shadowH = */ entity.highPrice.toFloat(),
                            /* shadowL = */ entity.lowPrice.toFloat(),
                            /* open = */ entity.openPrice.toFloat(),
                            /* close = */ entity.closePrice.toFloat()
                        )
                    )

                    val ma5 = entity.fiveAverageLine
                    // A moving average that fails isValid is left out, so that line simply has no
                    // point at this x.
                    if (ma5.isValid())
                        ma5Entries.add(Entry(/* x = */ xValue, /* y = */ ma5.toFloat()))

                    val ma20 = entity.twentyAverageLine
                    if (ma20.isValid())
                        ma20Entries.add(Entry(/* x = */ xValue, /* y = */ ma20.toFloat()))

                    val ma60 = entity.sixtyAverageLine
                    if (ma60.isValid())
                        ma60Entries.add(Entry(/* x = */ xValue, /* y = */ ma60.toFloat()))

                    volumeBarEntries.add(
                        BarEntry(
                            /* x = */ xValue,
                            /* y = */ entity.totalVolumeInHundredMillion.toFloat()
                        )
                    )

                    // Dividing by 100000 turns thousands into hundreds of millions, for example
                    // 250000 becomes 2.5.
                    val legalPer = entity.legalPersonTradeInThousand / 100000.0
                    legalPersonBarEntries.add(
                        BarEntry(
                            /* x = */ xValue,
                            /* y = */ legalPer.toFloat()
                        )
                    )
                    // Records which date each x position stands for.
                    indexDataMap[xValue] = entity.date
                }
                KLineChartData.Entries(
                    candleEntries = candleEntries,
                    ma5Entries = ma5Entries,
                    ma20Entries = ma20Entries,
                    ma60Entries = ma60Entries,
                    volumeBarEntries = volumeBarEntries,
                    legalPersonBarEntries = legalPersonBarEntries
                ).let { entries ->
                    KLineChartData.OriginalData(
                        entries = entries,
                        histories = histories,
                        indexDataMap = indexDataMap.toMap()
                    )
                }
            }
            .distinctUntilChanged()
            .map {
                // This step runs only when the OriginalData differs from the previous one by its
                // equals. Ticks that leave the entries unchanged therefore neither rebuild the
                // data sets, reset kLineShowData nor refire the highlight.
                it.entries.run {
                    val candleDataSet =
                        CandleDataSet(/* entries = */ candleEntries, /* label = */ CANDLE_DATA_SET_LABEL)
                    val ma5DataSet =
                        LineDataSet(/* values = */ ma5Entries, /* label = */ MA5_DATA_SET_LABEL)
                    val ma20DataSet =
                        LineDataSet(/* values = */ ma20Entries, /* label = */ MA20_DATA_SET_LABEL)
                    val ma60DataSet =
                        LineDataSet(/* values = */ ma60Entries, /* label = */ MA60_DATA_SET_LABEL)
                    val volumeDataSet =
                        BarDataSet(
                            /* values = */ volumeBarEntries,
                            /* label = */ VOLUME_BAR_DATA_SET_LABEL
                        )
                    val legalPersonDataSet = BarDataSet(
                        /* values = */ legalPersonBarEntries,
                        /* label = */ LEGAL_PERSON_BAR_DATA_SET_LABEL
                    )

                    // Candle and line data share one CombinedData. If the isNullOrEmpty check
                    // finds it empty, the shared EMPTY constant is used instead, as it is for both
                    // bar charts below.
                    val candleChartData = CombinedData().apply {
                        setData(CandleData(candleDataSet))
                        setData(LineData(listOf(ma5DataSet, ma20DataSet, ma60DataSet)))
                    }.takeIf { data -> !data.isNullOrEmpty() } ?: EMPTY_LINE_AND_CANDLE_COMBINED_DATA
                    val volumeChartData = BarData(volumeDataSet).takeIf { data -> !data.isNullOrEmpty() } ?: EMPTY_BAR_DATA
                    val legalPersonChartData = BarData(legalPersonDataSet).takeIf { data -> !data.isNullOrEmpty() } ?: EMPTY_BAR_DATA
                    // histories and indexDataMap are passed along so the highlight step can look
                    // up rows by x.
                    KLineChartData.KLineShowData(
                        combinedData = candleChartData,
                        volumeBarData = volumeChartData,
                        legalPersonBarData = legalPersonChartData,
                        histories = it.histories,
                        indexDataMap = it.indexDataMap
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { data ->
                _kLineShowData.value = data
            }

        // This is the only subscription. prepareData's two doOnNext side effects run only because
        // this chain pulls values through them. combineLatest pairs each new chart data with the
        // current highlight, and each new highlight with the current chart data.
        prepareData.combineLatest(
            highlightXIndex.distinctUntilChanged()
        )
            .observeOn(Schedulers.computation())
            .map { (chartData, highlightXIndex) ->
                val history = if (highlightXIndex.isValid()) {
                    // toInt truncates, so 3.7 picks row 3. An index outside the list gives null,
                    // which leaves every field below null and the time at 0.
                    chartData.histories.getOrNull(highlightXIndex.toInt())
                } else {
                    // With NaN, meaning no highlight, the newest row is shown. An empty history
                    // gives null.
                    chartData.histories.lastOrNull()
                }

                KLineChartData.HighlightShowData(
                    highlightXIndex = highlightXIndex,
                    openPrice = history?.openPrice,
                    highPrice = history?.highPrice,
                    lowPrice = history?.lowPrice,
                    closePrice = history?.closePrice,
                    fiveDayAverageLine = history?.fiveAverageLine,
                    twentyDayAverageLine = history?.twentyAverageLine,
                    sixtyDayAverageLine = history?.sixtyAverageLine,
                    timeInMillis = history?.date ?: 0L,
                    totalVolumeInHundredMillion = history?.totalVolumeInHundredMillion,
                    legalPersonTradeInThousand = history?.legalPersonTradeInThousand ?: 0L
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                _highlightShowData.value = data
            }, {
                // An error from the realtime channel ends the whole chain. After it, neither the
                // realtime info, the chart nor the highlight updates again. A failed history fetch
                // is taken as an empty history and does not end it.
                Log.d("KLineSubscribe Error!", it.message ?: "")
            })
            .addTo(disposable)
    }

    override fun onCleared() {
        // Disposes every chain created by subscribeMarketChannel, so no LiveData is set after this
        // point.
        disposable.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Held in the companion object, so every instance shares it and passes it to the history
         * fetch.
         */
        private val cacheStrategy: CacheStrategy.OneDay.OnlyToday by lazy {
            CacheStrategy.OneDay.OnlyToday(18L, TimeUnit.HOURS)
        }

        /**
         * Each label names one of the data sets built in subscribeMarketChannel.
         */
        const val CANDLE_DATA_SET_LABEL = "TAIEX_CANDLE_DATA_SET"
        const val MA5_DATA_SET_LABEL = "MA5_DATA_SET_LABEL"
        const val MA20_DATA_SET_LABEL = "MA20_DATA_SET_LABEL"
        const val MA60_DATA_SET_LABEL = "MA60_DATA_SET_LABEL"
        const val VOLUME_BAR_DATA_SET_LABEL = "VOLUME_BAR_DATA_SET"
        const val LEGAL_PERSON_BAR_DATA_SET_LABEL = "LEGAL_PERSON_BAR_DATA_SET"
    }
}
