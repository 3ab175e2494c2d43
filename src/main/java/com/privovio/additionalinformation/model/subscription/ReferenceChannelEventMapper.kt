package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Function

import kotlin.reflect.KClass

import kotlinx.coroutines.launch

/**
 * 將 reference 透過 collection type 的[BaseDataManager] 判斷是否為最新一筆資料
 * 只要是最新資料才發送，並將其存入快取
 *
 * @property kClass
 * @property handler
 * @property configuration
 * @property typeToParamMap
 */
class ReferenceChannelEventMapper(
    private val kClass: KClass<out Any>,
    private val handler: HistoryCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val typeToParamMap: MutableMap<Reference.Type, MutableSet<RedirectParam<*>>>
) : Function<Any, Pair<Boolean, ChannelEvent>> {

    override fun apply(input: Any): Pair<Boolean, ChannelEvent> {
        return try {
            val reference = input as Reference
            return when (reference) {
                is Reference.Base -> {
                    // With no data manager for the configured kClass, the result is false with the
                    // default output, so nothing is emitted or cached.
                    val pair = handler.eventDataManagerMap[configuration.kClass]
                        ?.isLatestData(reference.base as ChannelEvent.Message)
                        ?: false to ChannelEvent.Message.Output.DEFAULT
                    if (pair.first) {
                        // The save runs on ioScope, so the pair is returned before caching
                        // finishes.
                        handler.ioScope.launch {
                            handler.safeSaveReferenceDataToCache(configuration, reference.base, typeToParamMap)
                        }
                    }
                    pair
                }
            }
        } catch (throwable: Throwable) {
            // A non-Reference input or a base that is not a Message lands here and is emitted as
            // an Error.
            true to ChannelEvent.Error(
                kClass = kClass,
                throwable = throwable
            )
        }
    }
}
