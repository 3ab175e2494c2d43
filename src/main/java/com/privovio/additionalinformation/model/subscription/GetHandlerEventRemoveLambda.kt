/*
 * Cleanup for a cancel: using the given cancel action's fields, it drops the class's disposable,
 * the flow's entry in handlerEventMap and the class's ReceiveApiKey history cache.
 */
package com.privovio.additionalinformation.model.subscription

internal class GetHandlerEventRemoveLambda(
    private val outer: GetHandlerEventCancelAction
) : () -> Unit {
    override fun invoke() {
        //移除對應 kClass 的 disposable
        outer.handler.removeDisposable(outer.configuration.kClass)
        outer.handler.handlerEventMap.remove(outer.flowKey)
        /**
         * 移除對應的 [ReceiveApiKey] 歷史訊息檢查快取
         */
        val key = ReceiveApiKey(outer.configuration.kClass)
        outer.handler.receiveApiMap.remove(key)
    }
}
