/*
 * Serves the Portal target entity, preferring a row already in the local database and otherwise
 * fetching it from PortalWeb and storing it. The cache strategy only sets the expiry time stamped
 * on a freshly fetched entity, and a stored row is returned as found.
 */
package com.privovio.productionline.template.model.repository.portal

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.portal.service.PortalWeb
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.cmportaltarget.CmPortalTargetEntity
import kotlinx.coroutines.withContext

/**
 * Portal 標的資料提供者
 */
class PortalRepositoryImpl(
    private val portalWeb: PortalWeb,
    private val entityDatabase: EntityDatabase,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : PortalRepository {
    /**
     * Runs on the compute dispatcher from the provider, which defaults to
     * DefaultDispatcherProvider.
     */
    override suspend fun getTargetCache(cacheStrategy: CacheStrategy): Result<CmPortalTargetEntity> = withContext(
        dispatcherProvider.compute()) {
        val all = entityDatabase.cmPortalTargetEntityDao().queryAll()
        // If several rows exist, only the first is returned; an empty table falls through to the
        // network fetch.
        all.firstOrNull()?.let {
            return@withContext Result.success(it)
        }

        // Null lists in the response become empty lists, so the stored entity holds no null lists;
        // a fetch failure is passed back unchanged and nothing is inserted.
        portalWeb.getTarget().fold(
            onSuccess = { fetchData ->
                val expiredTime = cacheTimeCalculator.getExpiredTime(cacheStrategy)
                val convertEntity = CmPortalTargetEntity(
                    tseAndOtc = fetchData.tseAndOtc ?: emptyList(),
                    stockFutures = fetchData.stockFutures ?: emptyList(),
                    dayTrade = fetchData.dayTrade ?: emptyList(),
                    issuanceOfWarrants = fetchData.issuanceOfWarrants ?: emptyList(),
                    expiredTime = expiredTime.timeInMillis
                )
                entityDatabase.cmPortalTargetEntityDao().insert(convertEntity)
                Result.success(convertEntity)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}
