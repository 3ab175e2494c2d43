/*
 * Keeps, per stock number, the latest list of candlestick ticks and decides whether each incoming
 * real-time, history or reference message changes that list. The three checkLatestData overloads
 * parse raw payloads with the configuration's parser and hand them to checkAndMergeData. That
 * method either seeds a stock's list or merges into it through mergeData, which keeps one tick per
 * clock minute. Each path returns a flag saying whether output is needed, paired with an Output
 * message of the configuration's kClass. getAllCache and getLatestCache read the cache map,
 * onDataClear empties it, and mergeData reuses one calendar across calls.
 */
package com.privovio.productionline.template.model.realtime.candlestick

import com.privovio.additionalinformation.model.datamanager.AllKey
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.datamanager.TargetKey
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.realtime.StockCalculationTargetData
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 技術線圖RT電文 實作 [MultipleDataManager]。
 *
 * @param configuration the RT configuration
 */
class CandleStickChartTickDataManager(
    private val configuration: SubscriptionConfiguration
) : MultipleDataManager() {

    /**
     * Keyed by stock number; checkAndMergeData and onReceiveReference replace each value as a
     * whole list instead of mutating it.
     */
    private val latestCandleStickMap: ConcurrentHashMap<String, List<ChannelEvent.Message.Base>> by lazy {
        ConcurrentHashMap()
    }

    /**
     * Set to true per target when addition recovery data arrives.
     */
    private val hasReceiveRecoverMap: ConcurrentHashMap<String, Boolean> by lazy {
        ConcurrentHashMap()
    }

    /**
     * 計算K線圖的時間
     */
    private val calculationCalendar by lazy {
        // mergeData reuses this single instance, overwriting its time for every tick, so minute
        // keys come from the fields of the calendar returned by getTaiwanTime.
        Calendar.getInstance().getTaiwanTime()
    }

    override fun getAllCache(key: AllKey): List<Cache> {
        // Returns one Multiple cache per cached stock; the key does not filter the result.
        return latestCandleStickMap.values.map {
            Cache.Multiple(data = it)
        }
    }

    override fun getLatestCache(key: TargetKey): Cache {
        // Looks up by the param's target string, which CandleStickChartTickParamImpl gives as its
        // stock number.
        val cache = latestCandleStickMap[key.param.getTarget()]
        return if (cache != null) {
            Cache.Multiple(data = cache)
        } else {
            Cache.None
        }
    }

    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        // Clean signs and clean data pass through unchanged with a true flag; only raw data is
        // parsed and merged.
        return when (event) {
            is ChannelEvent.Message.RealTime.CleanSign,
            is ChannelEvent.Message.RealTime.CleanData -> true to event
            is ChannelEvent.Message.RealTime.RawData -> {
                val parsedValues = event.dataCollection.map { rawData ->
                    configuration.parser.parse(rawData = rawData)
                }
                checkAndMergeData(newData = parsedValues)
            }
        }
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        val parsedValues = event.dataCollection.map { rawData ->
            configuration.parser.parse(rawData = rawData)
        }

        return checkAndMergeData(newData = parsedValues)
    }

    /**
     * addition 發生時的回補資料
     *
     * @param event api 回補的資料
     * @return <第一個是 true 代表需要更新, Message>
     */
    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        // The target is recorded only when the event carries a param.
        event.param?.getTarget()?.let {
            hasReceiveRecoverMap[it] = true
        }

        val parsedValues = event.dataCollection.map { rawData ->
            configuration.parser.parse(rawData = rawData)
        }

        return checkAndMergeData(newData = parsedValues)
    }

    /**
     * 沒有資料的回覆
     */
    private fun falseReturn() = false to ChannelEvent.Message.Output(
        kClass = configuration.kClass,
        collection = emptyList()
    )

    /**
     * 檢查並合併資料
     *
     * @param newData new data
     */
    private fun checkAndMergeData(newData: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
        //若外界都沒有資料進來，返回沒有資料的回覆
        if (newData.isEmpty()) {
            return falseReturn()
        }
        // Every tick in the batch is filed under the first tick's stock number, and an element
        // that is not a CandleStickChartTick throws ClassCastException.
        val stockNumber = (newData.first() as CandleStickChartTick).stockNumber
        val originData = latestCandleStickMap[stockNumber].orEmpty()
        //若原本資料為空值，則直接讓外界用新資料
        return originData.lastOrNull()?.let {
            // The map is updated only when mergeData reports a change, but the merged list is
            // returned in the Output either way, alongside the flag.
            val (needOutput, mergedData) = mergeData(oldData = originData, newData = newData)
            if (needOutput) {
                latestCandleStickMap[stockNumber] = mergedData
            }
            return@let needOutput to ChannelEvent.Message.Output(
                kClass = configuration.kClass,
                collection = mergedData
            )
        } ?: (true to ChannelEvent.Message.Output(
            kClass = configuration.kClass,
            collection = newData
        )).also {
            // The first data for a stock is stored and returned as received, without per-minute
            // deduplication.
            latestCandleStickMap[stockNumber] = newData
        }
    }

    /**
     * 比較並合併資料
     *
     * @return 是否需要更新
     */
    private fun mergeData(
        oldData: List<ChannelEvent.Message.Base>,
        newData: List<ChannelEvent.Message.Base>
    ): Pair<Boolean, List<ChannelEvent.Message.Base>> {
        if (newData.isEmpty()) return false to oldData
        if (oldData.isEmpty()) return true to newData

        // mutableMapOf keeps insertion order, so minutes already in the old data come first and
        // new minutes are appended in arrival order.
        val dataMap: MutableMap<Long, MutableList<ChannelEvent.Message.Base>> = mutableMapOf()
        oldData.asSequence().plus(newData).forEach { message ->
            val tickMessage = message as CandleStickChartTick
            // A tick without timeStamp keeps the calendar's previous time, so it lands in the
            // bucket of the tick before it, possibly from an earlier call.
            tickMessage.timeStamp?.let {
                calculationCalendar.timeInMillis = it
            }
            val hours =
                TimeUnit.HOURS.toMinutes(calculationCalendar[Calendar.HOUR_OF_DAY].toLong())
            val minutes = calculationCalendar[Calendar.MINUTE]
            // The key is minutes since midnight: 09:05 gives 9*60 + 5 = 545. The date is ignored,
            // so the same clock minute on different days shares a bucket.
            val key = hours + minutes
            val list = dataMap.getOrPut(key) { mutableListOf() }
            list.add(message)
        }
        val result = mutableListOf<ChannelEvent.Message.Base>()
        dataMap.entries.forEach {
            val values = it.value
            // When a minute has several ticks, the highest serialNumber wins, and a tie keeps the
            // earliest, old data before new. If none of them has a serial number, the minute is
            // dropped.
            val selected =
                if (values.size > 1) {
                    values
                        .filter { value ->
                            (value as CandleStickChartTick).serialNumber != null
                        }
                        .maxByOrNull { value ->
                            (value as CandleStickChartTick).serialNumber!!
                        }
                } else if (values.size == 1) {
                    values.first()
                } else {
                    null
                }
            selected?.let { value ->
                result.add(value)
            }
        }
        // Output is needed when the number of minutes changed or the final tick differs, for
        // example when a higher serial number replaces the current minute's tick.
        val isLastChanged = result.last() != oldData.last()
        val needOutput = result.size != oldData.size || isLastChanged
        return needOutput to result
    }

    /**
     * 當有外部的參考資料的時候，更新資料
     */
    override fun onReceiveReference(
        event: ChannelEvent.Message.Base
    ): Pair<Boolean, ChannelEvent.Message> {
        // Applies only a StockCalculationTargetData for a stock that is already cached and whose
        // first tick has the same stock number; anything else returns false with the event
        // unchanged.
        return if (event is StockCalculationTargetData) {
            val oldData = latestCandleStickMap[event.stockNumber]
            val oldValue = oldData?.firstOrNull() as? CandleStickChartTick
            if (oldValue != null && event.stockNumber == oldValue.stockNumber) {
                val newData = CandleStickChartTick(
                    event.stockNumber,
                    event.dealAmount,
                    event.dealPrice,
                    event.totalAmount,
                    event.dealTime,
                    event.serialNumber.toInt(),
                    event.highestPrice,
                    event.lowestPrice
                )
                // Appends without minute merging and re-sorts descending by CandleStickChartTick's
                // natural order; the Output carries only the new tick.
                val filterData = (oldData!! + newData).sortedDescending()
                latestCandleStickMap[event.stockNumber] = filterData
                true to ChannelEvent.Message.Output(
                    kClass = configuration.kClass,
                    collection = listOf(newData)
                )
            } else {
                false to event
            }
        } else {
            false to event
        }
    }

    /**
     * An AllKey clears every stock; a TargetKey clears only the target's.
     */
    override fun onDataClear(key: AllKey) {
        latestCandleStickMap.clear()
    }

    override fun onDataClear(key: TargetKey) {
        latestCandleStickMap.remove(key.param.getTarget())
    }
}
