/*
 * Turns Reference inputs into a pass flag plus a channel event. The data manager registered for
 * the configuration's kClass judges whether the referenced base message is the latest data. When
 * it is and caching is enabled, the message is saved in the background on the handler's IO scope,
 * through a save function that each constructor binds to its own handler. Failures during mapping
 * become a passing Error event.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Function

import kotlin.reflect.KClass

import kotlinx.coroutines.launch

/**
 * 將 reference 透過 collection type 的[BaseDataManager] 判斷是否為最新一筆資料
 * 只要是最新資料才發送，並將其存入快取 (需要快取時)
 *
 * @property kClass
 * @property isNeedToCache
 * @property handler
 * @property configuration
 * @property saveToCache 以 handler 自己的方式存入快取
 */
internal class ReferenceChannelEventMapper private constructor(
    private val kClass: KClass<*>,
    private val isNeedToCache: Boolean,
    private val handler: CacheHandler,
    private val configuration: SubscriptionConfiguration,
    private val saveToCache: suspend (ChannelEvent.Message.Base) -> Unit
) : Function<Any, Pair<Boolean, ChannelEvent>> {

    /**
     * History cache handlers always cache, saving through the history handler with the given
     * type-to-param map.
     */
    constructor(
        kClass: KClass<out Any>,
        handler: HistoryCacheHandler,
        configuration: SubscriptionConfiguration.Additional.History,
        typeToParamMap: Map<String, IHistoryParam>
    ) : this(kClass, true, handler, configuration, { base ->
        handler.safeSaveReferenceDataToCache(configuration, base, typeToParamMap)
    })

    /**
     * Multiple-cache handlers choose whether to cache through isNeedToCache.
     */
    constructor(
        kClass: KClass<*>,
        isNeedToCache: Boolean,
        handler: MultipleCacheHandler,
        configuration: SubscriptionConfiguration,
        typeToParamMap: Map<String, IHistoryParam>
    ) : this(kClass, isNeedToCache, handler, configuration, { base ->
        handler.safeSaveReferenceDataToCache(configuration, base, typeToParamMap)
    })

    override fun apply(input: Any): Pair<Boolean, ChannelEvent> {
        return try {
            val reference = input as Reference
            when (reference) {
                is Reference.Base -> {
                    // With no data manager for configuration.kClass, the event is marked not to
                    // pass and replaced by Output.DEFAULT.
                    val pair = handler.eventDataManagerMap[configuration.kClass]
                        ?.isLatestData(reference.base)
                        ?: (false to ChannelEvent.Message.Output.DEFAULT)
                    // The save is launched and not awaited, so apply returns before the cache
                    // write finishes, and a failing save does not reach the catch below.
                    if (pair.first && isNeedToCache) {
                        handler.ioScope.launch {
                            saveToCache(reference.base)
                        }
                    }
                    pair
                }
            }
        } catch (throwable: Throwable) {
            // A failed cast of the input to Reference also ends here.
            true to ChannelEvent.Error(
                kClass = kClass,
                throwable = throwable
            )
        }
    }
}
