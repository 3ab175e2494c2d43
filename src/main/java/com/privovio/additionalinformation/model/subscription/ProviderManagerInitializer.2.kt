package com.privovio.additionalinformation.model.subscription

import kotlin.jvm.functions.Function0

object ProviderManagerInitializer : Function0<CacheReferenceProviderManager> {

    /**
     * Returns a new manager on every call, never a shared one.
     */
    override fun invoke(): CacheReferenceProviderManager {
        return CacheReferenceProviderManager()
    }
}
