/*
 * Keeps, for each stock number, a list of average-price ticks reduced to one tick per minute, and
 * decides for each incoming message whether subscribers get an update. Recovery, history real-time
 * and raw real-time messages are parsed by the configuration's parser and sent to
 * checkAndMergeData. That method either seeds the stock's list or merges it through mergeData, and
 * always answers with a flag paired with an Output of the configuration's class. Reference events
 * append a rebuilt tick to an existing list, and the cache getters and clear callbacks read or
 * empty the same map.
 */
package com.privovio.productionline.template.model.realtime.tickaverage

import com.privovio.additionalinformation.model.datamanager.AllKey
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.datamanager.TargetKey
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.productionline.template.extension.getTaiwanTime
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class TickAveragePriceStockTickDataManager(private val configuration: SubscriptionConfiguration) :
    MultipleDataManager() {

    /**
     * 最新v的資料.
     */
    private val latestTickMap by lazy {
        // Keyed by stock number; each update stores a new list rather than changing the stored
        // one.
        ConcurrentHashMap<String, List<ChannelEvent.Message.Base>>()
    }

    /**
     * 記錄是否接收過回補訊息
     * key = stock code
     */
    private val hasReceiveRecoverMap by lazy {
        ConcurrentHashMap<String, Boolean>()
    }

    /**
     * 用來計算分鐘的 calendar.
     */
    private val calculationCalendar by lazy {
        // Shared by all mergeData calls, which overwrite its time for each tick and read hour and
        // minute back, so it carries state from one tick to the next.
        Calendar.getInstance().getTaiwanTime()
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        // Marks that a recovery message arrived for this target; its data then takes the same
        // merge path as real-time data.
        event.param?.target?.let { target ->
            hasReceiveRecoverMap[target] = true
        }
        val data = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(data)
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        val data = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(data)
    }

    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
            is ChannelEvent.Message.RealTime.CleanSign,
            is ChannelEvent.Message.RealTime.CleanData -> {
                // Clean signals pass through unchanged with a true flag and leave the cache
                // untouched.
                true to event
            }
            is ChannelEvent.Message.RealTime.RawData -> {
                val data = event.dataCollection.map {
                    configuration.parser.parse(it)
                }
                checkAndMergeData(data)
            }
        }
    }

    private fun checkAndMergeData(newData: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
        //沒有新資料直接回傳
        if (newData.isEmpty()) {
            return falseReturn()
        }
        //取得舊資料
        val stockNumber = (newData.first() as TickAveragePriceStockTick).stockNumber
        // The key comes from the first tick only, and that cast throws ClassCastException if the
        // parser returns another type; the whole batch is filed under this key.
        val oldData = latestTickMap[stockNumber] ?: emptyList()

        val currentLatestData = oldData.lastOrNull()

        // An empty cached list counts as no data, so the batch is stored as is, without minute
        // grouping.
        return if (currentLatestData == null) {
            //最新資料是null，代表所有資料都會更新
            latestTickMap[stockNumber] = newData
            true to ChannelEvent.Message.Output(
                configuration.kClass,
                newData
            )
        } else {
            val (needUpdate, mergedData) = mergeData(oldData, newData)
            if (needUpdate) {
                latestTickMap[stockNumber] = mergedData
            }
            // When nothing changed, the merged list is still returned, but with a false flag and
            // the cache left as it was.
            needUpdate to ChannelEvent.Message.Output(
                configuration.kClass,
                mergedData
            )
        }
    }

    /**
     * 都不更新舊資料
     */
    private fun falseReturn() = false to ChannelEvent.Message.Output(configuration.kClass, emptyList())

    /**
     * Keeps the highest-seqNo tick for each minute of the day, for example old [09:01 seq 5] plus
     * new [09:01 seq 7, 09:02 seq 8] gives keys 541 and 542 and result [seq 7, seq 8], and since
     * the size went from 1 to 2, needUpdate is true.
     */
    private fun mergeData(
        oldData: List<ChannelEvent.Message.Base>,
        newData: List<ChannelEvent.Message.Base>
    ): Pair<Boolean, List<ChannelEvent.Message.Base>> {
        if (newData.isEmpty()) {
            //沒有新資料直接回傳
            return false to oldData
        } else {
            if (oldData.isEmpty()) {
                //沒有舊資料，新資料全部更新.
                return true to newData
            }
        }

        //把所有資料依照分鐘分類
        val fakeGroupByMinuteMap = mutableMapOf<Long, MutableList<ChannelEvent.Message.Base>>()
        (oldData.asSequence() + newData).forEach { tick ->
            val tickData = tick as? TickAveragePriceStockTick
            // A tick without a timestamp is grouped under whatever time the calendar last held,
            // usually the previous tick's minute.
            tickData?.timestamp?.let { timeStamp ->
                calculationCalendar.timeInMillis = timeStamp
            }
            //換成分鐘來分類
            val hourMinute = TimeUnit.HOURS.toMinutes(
                calculationCalendar.get(Calendar.HOUR_OF_DAY).toLong()
            ) + calculationCalendar.get(Calendar.MINUTE)

            // The key is minutes since midnight (13:45 gives 825), so the date is ignored; the map
            // keeps first-seen key order, which puts old minutes ahead of new ones.
            fakeGroupByMinuteMap.getOrPut(hourMinute) {
                mutableListOf()
            }.add(tick)
        }

        //每分鐘只取一筆最新資料，有可能因為多頁而一筆都沒有.
        val newResult = fakeGroupByMinuteMap.mapNotNull { (_, data) ->
            when {
                data.size > 1 -> {
                    // On equal seqNo the first tick met wins, so an old tick beats a new one with
                    // the same number.
                    data.maxByOrNull {
                        (it as TickAveragePriceStockTick).seqNo
                    }
                }
                data.size == 1 -> {
                    data.first()
                }
                else -> {
                    null
                }
            }
        }

        //是否需要更新
        val needUpdate = newResult.last() != oldData.last() || newResult.size != oldData.size

        return needUpdate to newResult
    }


    /**
     * 初始化如果有資料可以拿來用.
     */
    override fun getAllCache(key: AllKey): List<Cache> {
        // Gives one Cache.Multiple per cached stock.
        return latestTickMap.values.map {
            Cache.Multiple(it)
        }
    }

    /**
     * 初始化如果有資料可以拿來用.
     */
    override fun getLatestCache(key: TargetKey): Cache {
        // Cache.None when the target has no entry.
        return latestTickMap[key.param.target]?.let {
            Cache.Multiple(it)
        } ?: Cache.None
    }

    override fun onDataClear(key: AllKey) {
        //clear cache data class
        latestTickMap.clear()
    }

    /**
     * Clears only the target stock's cached ticks.
     */
    override fun onDataClear(key: TargetKey) {
        //clear cache data class
        latestTickMap.remove(key.param.target)
    }

    /**
     * 當收到參考資料(訊號等)
     */
    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        //檢查是否符合 訊號需要的格式.
        if (event !is TickAveragePriceStockTick) {
            return false to event
        }

        val newAveragePrice = event.averagePrice
        val oldData = latestTickMap[event.stockNumber]
        val oldValue = oldData?.firstOrNull() as? TickAveragePriceStockTick
        // Acts only when the stock already has cached ticks whose first entry is a
        // TickAveragePriceStockTick; otherwise the event goes back with false and the cache is
        // untouched.
        if (oldData == null || oldValue == null || event.stockNumber != oldValue.stockNumber) {
            return false to event
        }

        val tickAveragePriceStockTick = TickAveragePriceStockTick(
            stockNumber = event.stockNumber,
            index = event.index,
            seqNo = event.seqNo,
            timestamp = event.timestamp,
            averagePrice = newAveragePrice
        )

        // Sorts in descending natural order of the elements, with no per-minute reduction, so one
        // minute can hold several ticks here.
        val newData = (oldData + tickAveragePriceStockTick).sortedDescending()
        latestTickMap[event.stockNumber] = newData

        // The output carries only the new tick, not the whole list.
        return true to ChannelEvent.Message.Output(
            configuration.kClass,
            listOf(tickAveragePriceStockTick)
        )
    }
}
