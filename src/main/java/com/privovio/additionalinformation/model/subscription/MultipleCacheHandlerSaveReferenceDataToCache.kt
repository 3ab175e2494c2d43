package com.privovio.additionalinformation.model.subscription

/**
 * The receiver must be Reference.Base. Any other Reference subtype throws ClassCastException at
 * the cast below.
 */
private suspend fun Reference.saveReferenceDataToCache(
    handler: MultipleCacheHandler,
    configuration: SubscriptionConfiguration.Additional,
    typeToReferenceParamMap: Map<ReferenceType, MutableMap<TogetherKey, IReferenceParam>>
) {
    // 將參考資料寫入快取
    handler.safeSaveReferenceDataToCache(
        configuration = configuration,
        base = (this@saveReferenceDataToCache as Reference.Base).base,
        typeToReferenceParamMap = typeToReferenceParamMap
    )
}
