/*
 * Creates an empty concurrent map from ReceiveApiKey to per-target Boolean maps on each call;
 * inner maps are not created here.
 */
package com.privovio.additionalinformation.model.subscription

import java.util.concurrent.ConcurrentHashMap

internal object ReceiveApiMapProvider :
  Function0<ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>>> {

  override fun invoke(): ConcurrentHashMap<ReceiveApiKey, ConcurrentHashMap<ReceiveApiTargetKey, Boolean>> =
    ConcurrentHashMap()
}
