package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.reflect.KClass
import kotlinx.coroutines.launch

internal class ReferenceChannelEventMapper(
  private val kClass: KClass<*>,
  private val isNeedToCache: Boolean,
  private val handler: MultipleCacheHandler,
  private val configuration: SubscriptionConfiguration,
  private val typeToParamMap: Map<KClass<*>, Map<*, *>>
) : Function<Any, Pair<Boolean, ChannelEvent>> {

  override fun apply(receive: Any): Pair<Boolean, ChannelEvent> {
    return try {
      // A non-Reference input throws here; the catch turns it into an error event.
      when (val reference = (receive as Reference)) {
        is Reference.Base -> {
          /*look up the data manager by the configuration's kClass*/
          val dataManager = handler.eventDataManagerMap[configuration.kClass] as BaseDataManager?
          val pair = dataManager?.isLatestData(reference.base)
          // With no data manager for the configuration's kClass, the result is treated as not
          // latest, with the default output.
          val isLatest = pair ?: (false to ChannelEvent.Message.Output.DEFAULT)
          // store the latest reference in the background
          if (isLatest.first && isNeedToCache) {
            // The cache write is launched, so it never delays the returned result.
            handler.ioScope.launch(block = ReferenceCacheUpdate(reference, handler))
          }
          isLatest
        }
      }
    } catch (ex: Throwable) {
      // Any failure is reported as an error event flagged true.
      val errorResp = ChannelEvent.Error(kClass, ex)
      true to errorResp
    }
  }
}
