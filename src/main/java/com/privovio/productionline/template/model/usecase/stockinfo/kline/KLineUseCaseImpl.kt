/*
 * Loads K-line sub info entries for a stock from a repository, keeps them in an in-memory cache
 * keyed by stock number, and wraps them in the chart setting that matches a requested sub info
 * type. getShowData calls getData, which reads or fills the cache under a mutex, and then
 * toShowData picks the chart setting class. getResource is reached only on a cache miss. This
 * class never clears the cache, so each stock number is fetched once per instance unless a fetch
 * fails or cache is replaced from outside.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.repository.stockinfo.kline.KLineSubInfoRepository
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.BorrowTicketSellRemainder
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.ChipFocus
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.DayTrading
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.Dealer
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.DeviationRatioOfSixtyDay
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.DeviationRatioOfTwentyDay
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.Foreign
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.HedgingOfDealer
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.KD
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.KLineSubInfoChartSetting
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.MACD
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.MainForceOverTrade
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.MarginTrading
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.OwnerDealer
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.RSI
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.ShortSelling
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.ThreeLegalPerson
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.TicketCapitalRatio
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.TraderDifferent
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.Trust
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.Volume
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to a new DefaultDispatcherProvider, so callers only pass one to
 * choose where the work runs.
 */
class KLineUseCaseImpl(
    private val kLineRepository: KLineSubInfoRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider(),
) : KLineUseCase {

    // Sub info entries cached by stock number
    var cache: MutableMap<String, List<KLineSubInfoEntity>> = mutableMapOf()

    // Guards every read and write of cache
    private val cacheMutex = Mutex()

    /**
     * The same cached list serves every type for a stock. For example, asking for KD on "2330" and
     * then for MACD on "2330" fetches once and builds KD(list) and then MACD(list) from that one
     * list.
     */
    override suspend fun getShowData(
        stockNumber: String,
        type: KLineSubInfoType
    ): KLineSubInfoChartSetting = withContext(dispatcherProvider.compute()) {
        return@withContext getData(stockNumber).toShowData(type)
    }

    /**
     * Runs on the compute dispatcher and returns the cached list, fetching it first when the stock
     * number has no entry.
     */
    suspend fun getData(stockNumber: String): List<KLineSubInfoEntity> = withContext(dispatcherProvider.compute()) {

        // getResource runs while the lock is held, so a second caller for the same stock waits and
        // then gets the cached list instead of fetching again. Callers for other stock numbers
        // also wait until the lock is released.
        return@withContext cacheMutex.withLock {
            // An empty list counts as a hit, because only a missing key triggers a fetch. If the
            // fetch throws, withLock releases the mutex, nothing is stored, and the exception
            // reaches the caller.
            val response: List<KLineSubInfoEntity> = cache[stockNumber] ?: getResource(stockNumber)
            // On a hit this writes the same list back under the same key, which leaves the map
            // unchanged.
            cache[stockNumber] = response
            response
        }
    }

    /**
     * Unwraps the repository result. On failure getOrThrow throws instead of returning a value, so
     * a failed fetch is never stored in the cache.
     */
    suspend fun getResource(stockNumber: String): List<KLineSubInfoEntity> {
        return kLineRepository.getKLineSubInfo(stockNumber)
            .getOrThrow()
    }

    /**
     * 多型轉換的 function
     */
    private fun List<KLineSubInfoEntity>.toShowData(type: KLineSubInfoType): KLineSubInfoChartSetting = when (type) {
        // Each branch passes the whole entry list to one chart setting class. Because the when is
        // an expression, adding a KLineSubInfoType value without a branch here stops the code from
        // compiling.
        KLineSubInfoType.VOLUME -> {
            Volume(this)
        }
        KLineSubInfoType.FOREIGN -> {
            Foreign(this)
        }
        KLineSubInfoType.TRUST -> {
            Trust(this)
        }
        KLineSubInfoType.DEALER -> {
            Dealer(this)
        }
        KLineSubInfoType.THREE_LEGAL_PERSON -> {
            ThreeLegalPerson(this)
        }
        KLineSubInfoType.HEDGING_OF_DEALER -> {
            HedgingOfDealer(this)
        }
        KLineSubInfoType.OWNER_DEALER -> {
            OwnerDealer(this)
        }
        KLineSubInfoType.MAIN_FORCE_OVER_TRADE -> {
            MainForceOverTrade(this)
        }
        KLineSubInfoType.MARGIN_TRADING -> {
            MarginTrading(this)
        }
        KLineSubInfoType.SHORT_SELLING -> {
            ShortSelling(this)
        }
        KLineSubInfoType.DAY_TRADING -> {
            DayTrading(this)
        }
        KLineSubInfoType.KD -> {
            KD(this)
        }
        KLineSubInfoType.RSI -> {
            RSI(this)
        }
        KLineSubInfoType.MACD -> {
            MACD(this)
        }
        KLineSubInfoType.TRADER_DIFFERENT -> {
            TraderDifferent(this)
        }
        KLineSubInfoType.CHIP_FOCUS -> {
            ChipFocus(this)
        }
        KLineSubInfoType.TICKET_CAPITAL_RATIO -> {
            TicketCapitalRatio(this)
        }
        KLineSubInfoType.BORROW_TICKET_SELL_REMAINDER -> {
            BorrowTicketSellRemainder(this)
        }
        KLineSubInfoType.DEVIATION_RATIO_OF_TWENTY_DAY -> {
            DeviationRatioOfTwentyDay(this)
        }
        KLineSubInfoType.DEVIATION_RATIO_OF_SIXTY_DAY -> {
            // This is the last type handled. Every branch returns its setting directly, and none
            // of them filters or copies the list first.
            DeviationRatioOfSixtyDay(this)
        }
    }

}
