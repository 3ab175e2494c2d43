/*
 * Tracks, per CacheReferenceKey, whether a subscription has reported a provider id, and holds
 * fetch requests until it does. offerFetchAction runs the caller's block at once when a provider
 * id is known; otherwise it stores the request as an active FetchAction, and onReceiveSubscribe
 * later sends each active action through sendAction and deactivates it. When a subscription
 * succeeds before any status exists for a key, its provider id is parked in receiveValueMap under
 * a caller-built ReceiveKey, and the next offerFetchAction that builds the same key takes it.
 * Unsubscribe and resetByClose clear provider ids but keep the stored params, and pullFetchAction
 * drops queued actions. The plain action sets are only mutated while holding this object's
 * monitor.
 */
package com.privovio.additionalinformation.model.subscription

import android.util.Log
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

internal class CacheReferenceProviderManager {

    /**
     * Provider id from a successful subscribe that arrived while the key had no send status yet;
     * offerFetchAction removes it, so it is used at most once.
     */
    class Receive(val providerId: Long)
    /**
     * isActive true means the request still has to be sent when a subscribe succeeds;
     * offerFetchAction sets it to the opposite of whether the provider id was already known.
     */
    class FetchAction(val param: IHistoryParam, var isActive: Boolean) {
        /**
         * 判斷需要 unique 的 param 是否相同
         */
        fun isEqual(otherParam: IHistoryParam): Boolean {
            // Two params count as the same request when processingSteps, target and the WebSocket
            // form of the param all match; other fields are ignored.
            return param.processingSteps == otherParam.processingSteps &&
                param.target == otherParam.target &&
                param.getParam(Api.WebSocket) == otherParam.getParam(Api.WebSocket)
        }

        /**
         * Equality follows isEqual so a set keeps one action per request; adding an equal action
         * does nothing and keeps the existing entry's isActive flag.
         */
        override fun equals(other: Any?): Boolean {
            return when (other) {
                is FetchAction -> isEqual(other.param)
                else -> super.equals(other)
            }
        }

        /**
         * Hashes the same three fields isEqual compares, keeping equal actions in the same bucket
         * as HashSet requires.
         */
        override fun hashCode(): Int {
            var result = param.getParam(Api.WebSocket).hashCode()
            result = 31 * result + param.target.hashCode()
            result = 31 * result + param.processingSteps.hashCode()
            return result
        }
    }

    /**
     * Per key: the last param stored, whether it was sent, and the provider id, which is null
     * until a subscribe succeeds or after an unsubscribe or close.
     */
    private val additionalSendStatusMap = ConcurrentHashMap<CacheReferenceKey, AdditionSendStatus>()
    /**
     * Queued fetch requests per key; sets stay in the map even when emptied by pullFetchAction.
     */
    private val fetchActionsMap = ConcurrentHashMap<CacheReferenceKey, MutableSet<FetchAction>>()
    /**
     * Provider ids waiting for a first offerFetchAction on a key that had no status yet.
     */
    private val receiveValueMap = ConcurrentHashMap<ReceiveKey, Receive>()

    /**
     * 接收到訂閱後, 發送 actionMap 中仍為 active 的 action 並將其設為非 active
     */
    fun onReceiveSubscribe(
        key: CacheReferenceKey,
        event: ChannelEvent.Subscription.Subscribe,
        generateTheKey: () -> ReceiveKey,
        sendAction: (IHistoryParam) -> Unit
    ) {
        // Only Success changes state; any other Subscribe event is just logged.
        when (event) {
            is ChannelEvent.Subscription.Subscribe.Success -> synchronized(this) {
                /**
                 * 本地緩存的 action 是否存在
                 */
                val hasProvider = fetchActionsMap[key]
                    ?.toList()
                    ?.map {
                        // Iterates a toList snapshot, so sending an action cannot disturb the set
                        // being read.
                        if (it.isActive) {
                            sendAction.invoke(it.param)
                            it.isActive = false
                            debugLog("class: ${key.kClass.simpleName} onReceiveSubscribe ${key.value},action is Active, processingStep ${it.param.processingSteps}, actionMap size: ${fetchActionsMap.size}")
                        } else {
                            debugLog("class: ${key.kClass.simpleName} onReceiveSubscribe ${key.value}, action is unActive, processingStep ${it.param.processingSteps}, actionMap size: ${fetchActionsMap.size}")
                        }
                    }?.let {
                        // True whenever the key has an action set, even an empty one, so hasSend
                        // becomes true; it stays null only when no set exists and then the old
                        // hasSend is kept.
                        true
                    }

                /**
                 * 將 additionalInformation 更新
                 * 這邊可能為 fetch 發送後, 接收訂閱事件更新狀態
                 * 也可能為 fetch 發送中, 更新狀態 -> 使其他未更新狀態的 fetch 拿到資料
                 */
                val status = additionalSendStatusMap[key]
                if (status != null) {
                    val sendStatus = hasProvider ?: status.hasSend
                    additionalSendStatusMap[key] =
                        status.copy(hasSend = sendStatus, providerId = event.providerId)
                    debugLog("class: ${key.kClass.simpleName} onReceiveSubscribe ${key.value} has providerId: ${event.providerId}")
                } else {
                    // 尚未發送任何數據掛載到 map 上 status 為空, 所以 value 自行建立在 receive map 上
                    val receiveKey = generateTheKey()
                    // generateTheKey must give the key that offerFetchAction will build for the
                    // same request, or the parked provider id is never picked up.
                    receiveValueMap[receiveKey] = Receive(event.providerId)
                    debugLog("class: ${key.kClass.simpleName} onReceiveSubscribe cache receiveValue: ${key.value} providerId: ${event.providerId}")
                }
            }
            else -> {
                debugLog("class: ${key.kClass.simpleName} onReceiveSubscribe Failure: ${key.value}")
            }
        }
    }

    fun onReceiveUnsubscribe(
        key: CacheReferenceKey,
        event: ChannelEvent.Subscription.Unsubscribe
    ) {
        when (event) {
            is ChannelEvent.Subscription.Unsubscribe.Success -> {
                // Keeps param but clears hasSend and providerId, so later offers are queued again
                // until the next successful subscribe.
                val status = additionalSendStatusMap[key]
                if (status != null) {
                    additionalSendStatusMap[key] =
                        status.copy(hasSend = false, providerId = null)
                }
                debugLog("class: ${key.kClass.simpleName} onReceiveUnsubscribe ${key.value}")
            }
            else -> {
                debugLog("class: ${key.kClass.simpleName} onReceiveUnsubscribe Failed ${key.value}")
            }
        }
    }

    /**
     * return true: 已接收到 providerId 並執行 [block]
     */
    fun offerFetchAction(
        key: CacheReferenceKey,
        param: IHistoryParam,
        generateTheKey: () -> ReceiveKey,
        block: () -> Unit
    ): Boolean = synchronized(this) {
        // The return value tells the caller whether block ran now, meaning the provider id was
        // already known.
        var hasReceived = false
        /**
         * [key] 的 status 可能先去 fetch 釋出, 等待訂閱事件出現之後再修改
         */
        val status = additionalSendStatusMap[key]
        if (status != null) {
            // A status with a null providerId means a fetch was offered but no subscribe has
            // succeeded since, so the request is only queued.
            if (status.providerId != null) {
                block.invoke()
                hasReceived = true
                debugLog("class: ${key.kClass.simpleName} offerFetchAction hasReceived ${key.value}, providerId: ${status.providerId}")
            } else {
                hasReceived = false
                debugLog("class: ${key.kClass.simpleName} offerFetchAction notReceived, status: ${status}, value: ${key.value}")
            }
            /**
             * 如果無接收到事件,
             * 將 action 儲存起來待接收到第一次之後自動發送
             */
            val mapVal = fetchActionsMap[key] ?: run {
                val newMapVal = mutableSetOf<FetchAction>()
                // putIfAbsent returns the set another thread stored first, or null if ours was
                // stored, so every caller ends up adding to the single set kept in the map.
                val olderMapVal = fetchActionsMap.putIfAbsent(key, newMapVal)

                /**
                 * 如果 older 的數值存在, 代表其他 thread 並發已經寫入了,
                 * 使用已寫入的值. 反之, 使用自己的
                 */
                olderMapVal ?: newMapVal
            }
            // Stored even when block already ran, but as inactive so a later subscribe does not
            // send it again.
            syncAddAction(mapVal, FetchAction(param, !hasReceived))
        } else {
            // 尚未發送任何數據掛載到 map 上 status 為空, 所以可自行建立在 receive map 上
            val receiveKey = generateTheKey()
            // remove rather than get, so one parked provider id serves only this first offer.
            val receive = receiveValueMap.remove(receiveKey)
            if (receive != null) {
                block.invoke()
                hasReceived = true
                // First status for this key, with the provider id taken from the parked Receive,
                // so later offers run their block directly.
                additionalSendStatusMap[key] = AdditionSendStatus(
                    hasSend = hasReceived,
                    param = param,
                    providerId = receive.providerId
                )
                debugLog("class: ${key.kClass.simpleName} offerFetchAction receive but not have param ${key.value}")
            } else {
                hasReceived = false
                // Without a parked Receive the status starts with no provider id;
                // onReceiveSubscribe fills it in and sends the queued action.
                additionalSendStatusMap[key] = AdditionSendStatus(
                    hasSend = hasReceived,
                    param = param,
                    providerId = null
                )
                debugLog("class: ${key.kClass.simpleName} offerFetchAction not receive ${key.value}")
            }

            /**
             * 如果無接收到事件,
             * 將 action 儲存起來待接收到第一次之後自動發送
             */
            val mapVal = fetchActionsMap[key] ?: run {
                val newMapVal = mutableSetOf<FetchAction>()
                val olderMapVal = fetchActionsMap.putIfAbsent(key, newMapVal)

                /**
                 * 如果 older 的數值存在, 代表其他 thread 並發已經寫入了,
                 * 使用已寫入的值. 反之, 使用自己的
                 */
                olderMapVal ?: newMapVal
            }
            // Example: with nothing parked, hasReceived is false, so the action is added as active
            // and goes out on the next Success.
            syncAddAction(mapVal, FetchAction(param, !hasReceived))
        }
        hasReceived
    }

    private fun syncAddAction(
        mapVal: MutableSet<FetchAction>,
        addAction: FetchAction
    ) {
        // Reentrant with the lock offerFetchAction already holds; the set from mutableSetOf has no
        // locking of its own.
        synchronized(this) {
            mapVal.add(addAction)
        }
    }

    fun pullFetchAction(
        key: CacheReferenceKey,
        param: IHistoryParam
    ) {
        // Removes all actions equal to param by isEqual, but leaves the set, possibly empty, in
        // fetchActionsMap.
        fetchActionsMap[key]?.let { mapVal ->
            syncRemoveAll(mapVal, param)
            debugLog("class: ${key.kClass.simpleName} pullFetchAction hasAction ${key.value} mapSize: ${fetchActionsMap.size}, actionSize: ${mapVal.size}")
        } ?: run {
            debugLog("class: ${key.kClass.simpleName} pullFetchAction null ${key.value} mapSize: ${fetchActionsMap.size}, actionSize: ${0}")
        }
    }

    private fun syncRemoveAll(
        mapVal: MutableSet<FetchAction>,
        param: IHistoryParam
    ) {
        synchronized(this) {
            mapVal.removeAll { it.isEqual(param) }
        }
    }

    fun resetByClose() {
        // Drops parked provider ids; queued fetch actions are left untouched.
        receiveValueMap.clear()
        // Rebuilds the map with every status reset to hasSend false and no provider id, while
        // keeping each param.
        additionalSendStatusMap.mapValues { entry ->
            entry.value.copy(
                hasSend = false, providerId = null
            )
        }.run {
            additionalSendStatusMap.clear()
            additionalSendStatusMap.putAll(this)
        }
        debugLog("CacheReferenceProviderManager resetByClose ${additionalSendStatusMap.size}")
    }

    /**
     * Returns a flat list copy, made under the lock, of actions from every key whose kClass
     * matches.
     */
    fun getCacheFetchAction(kClass: KClass<*>): List<FetchAction> {
        // Includes both active and inactive actions for every key of the class.
        return synchronized(this) { fetchActionsMap.filterKeys { it.kClass == kClass }.values.flatten() }
    }

    companion object {
        private var DEBUG = false
        private const val TAG = "CacheRefProviderMa"
    }

    private fun debugLog(logText: String) {
        // Logging happens only while DEBUG is true.
        if (DEBUG) {
            Log.d(TAG, logText)
        }
    }
}
