/*
 * Exposes the inherited cache database through a public getter.
 */
package com.privovio.productionline.template.model.realtime

import com.privovio.additionalinformation.AdditionalInformationManager
import com.privovio.additionalinformation.model.local.CacheDatabase

abstract class RealtimeManager : AdditionalInformationManager() {

    /**
     * Passes through to the inherited getDatabase.
     */
    fun getDataBase(): CacheDatabase {
        return getDatabase()
    }
}
