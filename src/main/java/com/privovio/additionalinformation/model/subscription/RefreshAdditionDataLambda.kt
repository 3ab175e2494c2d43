/*
 * Waits thirty seconds, then checks for or creates the data manager and force-fetches history with
 * the action's parameter.
 */
package com.privovio.additionalinformation.model.subscription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.refreshAdditionData(
  action: CacheReferenceProviderManager.FetchAction,
  handler: MultipleCacheHandler,
  configuration: SubscriptionConfiguration.Additional
) {
  // NonCancellable keeps the wait and the fetch running even if the calling coroutine is
  // cancelled.
  withContext(NonCancellable) {
    delay(30000)
    handler.checkOrCreateDataManager(configuration = configuration)
    handler.fetchHistory(
      configuration = configuration,
      param = action.param,
      force = true
    )
  }
}
