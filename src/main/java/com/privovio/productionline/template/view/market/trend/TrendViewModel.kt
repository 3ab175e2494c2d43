/*
 * Builds chart data for an intraday trend screen from two realtime streams, an index channel and a
 * futures channel. subscribeMarketChannel pairs the latest item of each, publishes the raw pair,
 * and turns both histories into entries whose x is the whole minutes since 08:45 of the session
 * day. It then wraps those entries in line and bar chart data and publishes the result. That
 * stream is also combined with the x index pushed through setHighlightXIndex, so the values at
 * that minute are looked up and published as formatted highlight text. Each call to
 * subscribeMarketChannel adds another subscription to the composite disposable, which onCleared
 * clears.
 */
package com.privovio.productionline.template.view.market.trend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.EMPTY_BAR_DATA
import com.privovio.productionline.template.extension.EMPTY_LINE_DATA
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.extension.isNullOrEmpty
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.extension.toNumberUnitFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.model.repository.market.FuturesCalculationRealtimeData
import com.privovio.productionline.template.model.repository.market.IndexCalculationRealtimeData
import com.privovio.productionline.template.model.repository.market.MarketRealtimeRepository
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The repository is used only while the object is built, to get the two source Flowables; it is
 * not kept as a property.
 */
class TrendViewModel(marketRealtimeRepository: MarketRealtimeRepository) :
    ViewModel() {

    companion object {
        /**
         * These strings are passed as the labels of the two line data sets and the bar data set
         * built in subscribeMarketChannel.
         */
        const val TWA00_PRICE_LABEL = "TWA00_PRICE_DATA_SET_LABEL"
        const val TXF1_PRICE_LABEL = "TXF1_PRICE_DATA_SET_LABEL"
        const val TWA00_VOLUME_LABEL = "TWA00_VOLUME_DATA_SET_LABEL"
    }

    /**
     * 發布加權指數和期貨即時資料
     */
    private val _marketItemInfo = MutableLiveData<TrendEvent>()
    /**
     * Read-only view of the latest paired index and futures items; it is set on the main thread
     * before any chart work starts.
     */
    val marketItemInfo: LiveData<TrendEvent>
        get() = _marketItemInfo

    /**
     * Holds the latest line and bar data together with the raw entries and open time, which the
     * highlight lookup reuses.
     */
    private val _chartShowData = MutableLiveData<TrendChartData.ChartShowData>()
    val chartShowData: LiveData<TrendChartData.ChartShowData>
        get() = _chartShowData

    /**
     * Holds the formatted time and values for the highlighted minute.
     */
    private val _highlightData = MutableLiveData<TrendChartData.HighLightData>()
    val highlightData: LiveData<TrendChartData.HighLightData>
        get() = _highlightData

    /**
     * 加權指數 TWA00
     */
    private val _twa00Source: Flowable<IndexCalculationRealtimeData> =
        marketRealtimeRepository.getIndexCalculationChannel()

    /**
     * 期貨 TXF1
     */
    private val _txf1Source: Flowable<FuturesCalculationRealtimeData> =
        marketRealtimeRepository.getFuturesCalculationChannel()

    /**
     * Created on first use, either when the subscription is added or when onCleared runs.
     */
    private val disposable by lazy {
        CompositeDisposable()
    }

    /**
     * 綁定大盤頻道
     */
    fun subscribeMarketChannel() {
        // combineLatest emits only once both sources have emitted, then again whenever either one
        // emits, always with the newest item from each.
        val trendEventSource = Flowable.combineLatest(
            _twa00Source.observeOn(Schedulers.computation()),
            _txf1Source.observeOn(Schedulers.computation()),
            BiFunction { twa00Realtime: IndexCalculationRealtimeData, txf1Realtime: FuturesCalculationRealtimeData ->
                TrendEvent(twa00Realtime, txf1Realtime)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { trendEvent -> _marketItemInfo.value = trendEvent }
            .observeOn(Schedulers.computation())
            .map { trendEvent ->

                val twa00History = trendEvent.twa00Realtime.histories
                // The reference day comes from the first futures item, else from the first index
                // item, else from epoch 0 when both histories are empty.
                val txf1History = trendEvent.txf1Realtime.histories
                val firstMarketItem =
                    if (txf1History.isNotEmpty()) txf1History.first().timeInMillis
                    else {
                        if (twa00History.isNotEmpty()) {
                            twa00History.first().timeInMillis
                        } else {
                            0L
                        }
                    }

                val calendar = Calendar.getInstance()
                // The time of day is then forced to 08:45:00.000, so openTimeInMillis is 08:45 of
                // that day in the calendar's time zone.
                val taiwanTime = calendar.getTaiwanTime(firstMarketItem).apply {
                    this.set(Calendar.HOUR_OF_DAY, 8)
                    this.set(Calendar.MINUTE, 45)
                    this.set(Calendar.SECOND, 0)
                    this.set(Calendar.MILLISECOND, 0)
                }
                val openTimeInMillis = taiwanTime.timeInMillis
                // Minutes are truncated, so a point at 09:00:30 has a diff of 15.5 minutes and
                // gets x = 15f.
                val getIndex: (Long) -> Float = { timeInMillis ->
                    val diff = timeInMillis - openTimeInMillis
                    TimeUnit.MILLISECONDS.toMinutes(diff).toFloat()
                }

                // 期貨有但加權指數沒有的 x 位置
                val missXIndex = mutableSetOf<Float>()
                val txF1Entries = mutableListOf<Entry>()
                // Every futures minute goes into missXIndex, and the index loop removes its own
                // minutes, so only the minutes where futures exist without an index point are
                // left.
                txf1History.forEachIndexed { _, history ->
                    val xFloat = getIndex(history.timeInMillis)
                    missXIndex += xFloat
                    // A null close price is plotted as 0f instead of being skipped.
                    txF1Entries += Entry(xFloat, history.closePrice?.toFloat() ?: 0f)
                }

                val twA00Entries = mutableListOf<Entry>()
                val twA00BarEntries = mutableListOf<BarEntry>()
                twa00History.forEachIndexed { _, history ->
                    val xFloat = getIndex(history.timeInMillis)
                    missXIndex -= xFloat
                    twA00Entries += Entry(xFloat, history.closePrice?.toFloat() ?: 0f)
                    // The volume is formatted by toNumberUnitFormat and then parsed back to a
                    // float, and text that cannot be parsed gives 0f.
                    twA00BarEntries += BarEntry(
                        xFloat,
                        history.volume.toNumberUnitFormat(
                            orderNumber = 1.0
                        ).toFloatOrNull() ?: 0f
                    )
                }
                // 填上 BarEntry 0值
                missXIndex.forEach { index ->
                    twA00BarEntries += BarEntry(
                        index,
                        0f
                    )
                }

                // The zero-volume fill entries were appended after the real ones, so sorting
                // restores ascending x, which the binarySearchBy in the highlight step needs. The
                // line entries are not sorted and keep the order of the histories.
                if (twA00BarEntries.size > 1) {
                    twA00BarEntries.sortBy { it.x }
                }

                // distinctUntilChanged below drops a result equal to the previous one, so no new
                // chart data is built when the entries and the open time are unchanged.
                TrendChartData.OriginalData(
                    TrendChartData.Entries(
                        twa00Entries = twA00Entries,
                        twa00BarEntries = twA00BarEntries,
                        txf1Entries = txF1Entries
                    ),
                    openTimeInMillis
                )
            }
            .distinctUntilChanged()
            .map { data ->
                val twa00LineDataSet = LineDataSet(
                    data.entries.twa00Entries,
                    TWA00_PRICE_LABEL
                )
                // The futures set is passed first, so it is data set 0 and the index set is data
                // set 1.
                val txf1LineDataSet = LineDataSet(
                    data.entries.txf1Entries,
                    TXF1_PRICE_LABEL
                )

                val lineDataSet = LineData(txf1LineDataSet, twa00LineDataSet)

                val barDataSet = BarDataSet(
                    data.entries.twa00BarEntries,
                    TWA00_VOLUME_LABEL
                )
                val barData = BarData(barDataSet)

                // When either chart data is empty, the shared EMPTY_LINE_DATA or EMPTY_BAR_DATA
                // constant is published in its place.
                TrendChartData.ChartShowData(
                    data.entries,
                    lineData = if (lineDataSet.isNullOrEmpty()) EMPTY_LINE_DATA else lineDataSet,
                    barData = if (barData.isNullOrEmpty()) EMPTY_BAR_DATA else barData,
                    data.openTimeInMillis
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showData ->
                _chartShowData.value = showData
            }

        // trendEventSource is cold and is subscribed only here, so its doOnNext updates run
        // through this single chain. The highlight processor starts with NaN, so the first chart
        // data already produces a highlight.
        trendEventSource
            .combineLatest(highlightXIndex.distinctUntilChanged())
            .observeOn(Schedulers.computation())
            .map { (showData, index) ->
                val openTimeInMillis = showData.openTimeInMillis
                // For example, index 15f gives the open time plus 15 minutes, which is 09:00. A
                // NaN index converts to 0 and gives the open time itself.
                val time = openTimeInMillis + TimeUnit.MINUTES.toMillis(index.toLong())

                val calendar = Calendar.getInstance()
                val taiwanTime = calendar.getTaiwanTime(time)
                val highLightTime =
                    taiwanTime.time.toStringFormat(DateFormatStyle.HOUR_COLON_MINUTE_FORMATTER)

                // binarySearchBy returns a negative value when no x matches exactly, and getOrNull
                // then gives null, which becomes NaN. A NaN index never equals a finite x, so all
                // three values become NaN.
                val twa00EntryIndex =
                    showData.entries.twa00Entries.binarySearchBy(index) { it.x }
                val twa00Value =
                    showData.entries.twa00Entries.getOrNull(twa00EntryIndex)?.y ?: Float.NaN

                val txf1EntryIndex =
                    showData.entries.txf1Entries.binarySearchBy(index) { it.x }
                val txf1Value =
                    showData.entries.txf1Entries.getOrNull(txf1EntryIndex)?.y ?: Float.NaN

                val twa00BarEntryIndex =
                    showData.entries.twa00BarEntries.binarySearchBy(index) { it.x }
                val twa00BarValue =
                    showData.entries.twa00BarEntries.getOrNull(twa00BarEntryIndex)?.y ?: Float.NaN

                // The index price is formatted with two decimals, while the futures price and the
                // volume use the default format.
                TrendChartData.HighLightData(
                    highlightXIndex = index,
                    formatHighlightTime = highLightTime,
                    highlightTwa00Price = twa00Value.toNumberFormat(count = 2),
                    highlightTxf1Price = txf1Value.toNumberFormat(),
                    highlightVolume = twa00BarValue.toNumberFormat()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The value is assigned on the main thread, after the observeOn above.
                    _highlightData.value = it
                },
                Throwable::printStackTrace
            )
            .addTo(disposable)
    }

    /**
     * Seeded with NaN to mean no minute is highlighted; as a behavior processor it hands its
     * latest value to each new subscriber.
     */
    private val _highlightXIndex = BehaviorProcessor.createDefault(Float.NaN)
    /**
     * hide() lets the combine see only a plain Flowable, so it cannot push values into the
     * processor.
     */
    private val highlightXIndex: Flowable<Float>
        get() = _highlightXIndex.hide()
    fun setHighlightXIndex(xIndex: Float) {
        // The offered x index goes to the highlight chain, where a repeat of the same value is
        // dropped by distinctUntilChanged.
        _highlightXIndex.offer(xIndex)
    }

    override fun onCleared() {
        // clear() disposes every subscription that was added but leaves the container usable.
        disposable.clear()
        super.onCleared()
    }
}
