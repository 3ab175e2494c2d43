package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.model.datamanager.ComparisonProvider
import com.privovio.additionalinformation.model.datamanager.ContinuityDefinition
import com.privovio.additionalinformation.model.datamanager.IDataParser
import com.privovio.additionalinformation.model.datamanager.IGetTarget
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.remote.ISubscribeChannel
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import kotlin.reflect.KClass

/**
 * 取訂閱類型的 configuration
 */
sealed class SubscriptionConfiguration(
    open val dataType: String,
    open val kClass: KClass<*>,
    open val liquidationSignals: List<LiquidationSignal>,
    open val parser: IDataParser,
    open val targetFinder: IGetTarget,
    open val recoverType: Information.Recover,
    open val cacheStrategy: CacheStrategy,
    open val version: Int,
) {
    /**
     * RealTime 的訂阅類型
     */
    sealed class RealTime(
        override val dataType: String,
        override val kClass: KClass<*>,
        override val liquidationSignals: List<LiquidationSignal>,
        override val parser: IDataParser,
        override val targetFinder: IGetTarget,
        override val recoverType: Information.Recover,
        override val cacheStrategy: CacheStrategy,
        override val version: Int,
        open val subscribeChannel: ISubscribeChannel,
    ) : SubscriptionConfiguration(
        dataType,
        kClass,
        liquidationSignals,
        parser,
        targetFinder,
        recoverType,
        cacheStrategy,
        version
    ) {
        /**
         * 一般的 RealTime 訂閱類型
         */
        data class Normal(
            override val dataType: String,
            override val kClass: KClass<*>,
            override val liquidationSignals: List<LiquidationSignal>,
            override val parser: IDataParser,
            override val targetFinder: IGetTarget,
            override val recoverType: Information.Recover,
            override val cacheStrategy: CacheStrategy,
            override val version: Int,
            override val subscribeChannel: ISubscribeChannel,
        ) : RealTime(
            dataType,
            kClass,
            liquidationSignals,
            parser,
            targetFinder,
            recoverType,
            cacheStrategy,
            version,
            subscribeChannel
        )

        /**
         * 帶 requestType 與 responseType 的 RealTime 訂閱類型
         */
        data class OtherQuery(
            override val dataType: String,
            override val kClass: KClass<*>,
            override val liquidationSignals: List<LiquidationSignal>,
            override val parser: IDataParser,
            override val targetFinder: IGetTarget,
            override val recoverType: Information.Recover,
            override val cacheStrategy: CacheStrategy,
            override val version: Int,
            override val subscribeChannel: ISubscribeChannel,
            val requestType: String,
            val responseType: String,
        ) : RealTime(
            dataType,
            kClass,
            liquidationSignals,
            parser,
            targetFinder,
            recoverType,
            cacheStrategy,
            version,
            subscribeChannel
        )
    }

    /**
     * 其他的 額外資料 訂閱類型
     */
    sealed class Additional(
        dataType: String,
        kClass: KClass<*>,
        liquidationSignals: List<LiquidationSignal>,
        parser: IDataParser,
        targetFinder: IGetTarget,
        recoverType: Information.Recover,
        cacheStrategy: CacheStrategy,
        version: Int,
        open val recover: Recover,
    ) : SubscriptionConfiguration(
        dataType,
        kClass,
        liquidationSignals,
        parser,
        targetFinder,
        recoverType,
        cacheStrategy,
        version
    ) {
        /**
         * 一般的 額外資料 訂閱類型
         */
        data class Normal(
            override val dataType: String,
            override val kClass: KClass<*>,
            override val liquidationSignals: List<LiquidationSignal>,
            override val parser: IDataParser,
            override val targetFinder: IGetTarget,
            override val recoverType: Information.Recover,
            override val cacheStrategy: CacheStrategy,
            override val version: Int,
            override val recover: Recover,
        ) : Additional(
            dataType,
            kClass,
            liquidationSignals,
            parser,
            targetFinder,
            recoverType,
            cacheStrategy,
            version,
            recover
        )

        /**
         * 帶 comparisonProvider 與 continuityDefinition 的 額外資料 訂閱類型
         */
        data class History(
            override val dataType: String,
            override val kClass: KClass<*>,
            override val liquidationSignals: List<LiquidationSignal>,
            override val parser: IDataParser,
            override val targetFinder: IGetTarget,
            override val recoverType: Information.Recover,
            override val cacheStrategy: CacheStrategy,
            override val version: Int,
            override val recover: Recover,
            val comparisonProvider: ComparisonProvider,
            val continuityDefinition: ContinuityDefinition,
        ) : Additional(
            dataType,
            kClass,
            liquidationSignals,
            parser,
            targetFinder,
            recoverType,
            cacheStrategy,
            version,
            recover
        )
    }
}
