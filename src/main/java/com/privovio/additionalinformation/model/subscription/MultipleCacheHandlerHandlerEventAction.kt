/*
 * Supplies the cleanup that runs when a subscriber cancels: it does not remove state at once but
 * hands a removal to handler.delayOnCancel, keyed by the configuration's kClass.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam

import io.reactivex.functions.Action

/**
 * 當訂閱的觀察者取消訂閱動作執行時，指定刪除的方式
 * @param handler [MultipleCacheHandler]
 * @param configuration 訂閱條件
 * @param params 這次訂閱條件的參數
 * @param flowKey 這次訂閱的流程監控key值
 */
internal class MultipleCacheHandlerHandlerEventAction(
    val handler: MultipleCacheHandler,
    val configuration: SubscriptionConfiguration.Additional,
    val params: Array<out IHistoryParam>?,
    val flowKey: EventFlowKey
) : Action {

    /**
     * 當訂閱的觀察者取消訂閱動作執行時，指定刪除的方式
     */
    override fun run() {
        // 檢查是否還有訂閱
        handler.delayOnCancel(configuration.kClass) {
            // The removal reads handler, configuration and flowKey back from this action, so those
            // fields must stay visible to it.
            MultipleCacheHandlerHandlerEventRemoval(this@MultipleCacheHandlerHandlerEventAction).invoke()
        }
    }
}
