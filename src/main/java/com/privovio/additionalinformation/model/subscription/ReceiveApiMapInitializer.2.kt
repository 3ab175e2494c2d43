package com.privovio.additionalinformation.model.subscription

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.functions.Function0

object ReceiveApiMapInitializer : Function0<ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>>> {

    override fun invoke(): ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>> {
        // Each call gives a new empty map; the inner per-key maps are not created here.
        return ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>>()
    }
}
