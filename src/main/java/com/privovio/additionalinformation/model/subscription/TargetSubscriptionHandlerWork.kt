package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.Calendar

/**
 * Fetches the history of the key [param] of a realtime channel, saves it as the cache strategy
 * says and emits it as [ChannelEvent.Message.History.RealTime]; a failure is emitted as an error.
 */
internal suspend fun fetchFromRemoteWork(
    target: TargetSubscriptionHandler,
    configuration: SubscriptionConfiguration.RealTime,
    param: String
) {
    val channel = configuration.subscribeChannel
    val result = target.webImpl.getMultiple(configuration.dataType, channel.columnNames, channel.keyNamePath, param, emptyList())
    val rows = result.getOrElse { throwable ->
        target.historyEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, throwable))
        return
    }
    FetchFromRemoteFoldLambda(target, configuration, param, rows).run()
    target.historyEventProcessor.onNext(ChannelEvent.Message.History.RealTime(configuration.kClass, rows))
}

/**
 * Emits the cached history of the key [param] of a realtime channel.
 */
internal fun fetchFromLocalWork(
    target: TargetSubscriptionHandler,
    configuration: SubscriptionConfiguration.RealTime,
    nowTime: Calendar,
    param: String
) {
    val rows = target.readHistory(configuration, target.getSuffix(configuration, param), nowTime)
    target.historyEventProcessor.onNext(ChannelEvent.Message.History.RealTime(configuration.kClass, rows))
}

/**
 * Ends the merged flow of a configuration once its subscribers have been gone for the delay.
 */
internal fun delayOnCancelHandler(
    target: TargetSubscriptionHandler,
    configuration: SubscriptionConfiguration.RealTime,
    flowKey: EventFlowKey
) {
    target.removeDisposable(configuration.kClass)
    target.handlerEventMap.remove(flowKey)
}
