/*
 * Writes a Reference's base event to the cache through the handler's safeSaveReferenceDataToCache.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam

/**
 * The receiver is cast to Reference.Base, and typeToReferenceParamMap is passed on unchanged.
 */
private suspend fun Reference.saveReferenceDataToCache(
    handler: MultipleCacheHandler,
    configuration: SubscriptionConfiguration.Additional,
    typeToReferenceParamMap: Map<String, IHistoryParam>
) {
    // 將參考資料寫入快取
    handler.safeSaveReferenceDataToCache(
        configuration = configuration,
        event = (this@saveReferenceDataToCache as Reference.Base).base,
        typeParamMap = typeToReferenceParamMap
    )
}
