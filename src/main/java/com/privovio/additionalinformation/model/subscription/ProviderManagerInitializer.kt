/*
 * A function object that returns a fresh CacheReferenceProviderManager each time it is invoked,
 * holding no state itself.
 */
package com.privovio.additionalinformation.model.subscription

/**
 * 創建 [CacheReferenceProviderManager]
 */
internal object ProviderManagerInitializer : () -> CacheReferenceProviderManager {
    override fun invoke(): CacheReferenceProviderManager {
        return CacheReferenceProviderManager()
    }
}
