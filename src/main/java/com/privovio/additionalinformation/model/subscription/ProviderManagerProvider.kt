/*
 * Singleton factory returning a new CacheReferenceProviderManager on each invoke call.
 */
package com.privovio.additionalinformation.model.subscription

internal object ProviderManagerProvider : Function0<CacheReferenceProviderManager> {

  override fun invoke(): CacheReferenceProviderManager = CacheReferenceProviderManager()
}
