/*
 * Supplies a new empty concurrent map from each ReceiveApiKey to per-target boolean flags; every
 * invocation returns a separate instance.
 */
package com.privovio.additionalinformation.model.subscription

import java.util.concurrent.ConcurrentHashMap

/**
 * 初始化 接收 key 的 cache map
 */
object ReceiveApiMapInitializer :
    () -> ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>> {
    override fun invoke(): ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>> {
        return ConcurrentHashMap()
    }
}
