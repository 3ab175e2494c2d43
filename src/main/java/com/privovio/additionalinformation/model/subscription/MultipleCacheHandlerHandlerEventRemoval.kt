/*
 * Clears what the handler keeps for one subscription: the disposable for the kClass, the flowKey
 * entry in handlerEventMap and the kClass entry in receiveApiMap.
 */
package com.privovio.additionalinformation.model.subscription

internal class MultipleCacheHandlerHandlerEventRemoval(
    private val action: MultipleCacheHandlerHandlerEventAction
) : () -> Unit {
    override fun invoke() {
        // 刪除紀錄訂閱流程的監控資訊
        action.handler.removeDisposable(
            kClass = action.configuration.kClass
        )

        // 刪除對應的 flowKey 和該 flow 的對應狀態
        action.handler.handlerEventMap.remove(key = action.flowKey)
        // The entry is looked up with a new key built from kClass alone.
        action.handler.receiveApiMap.remove(
            ReceiveApiKey(
                kClass = action.configuration.kClass
            )
        )
    }
}
