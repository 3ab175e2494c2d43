/*
 * Resolves phone authority records for a list of channel ids by reading a local cache first and
 * asking the remote source only for ids the cache lacks. getPhoneAuthentication drives the flow.
 * It reads the cache and works out which ids are missing, then decides whether to go remote.
 * Fetched records are written back to the cache and merged with the cached ones. The work runs on
 * the compute dispatcher of the injected provider.
 */
package com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.data.PhoneAuthority
import kotlinx.coroutines.withContext

/**
 * Implementation of [PhoneAuthenticationRepository].
 */
class PhoneAuthenticationRepositoryImpl(
    private val phoneAuthenticationCacheDataSource: PhoneAuthenticationCacheDataSource,
    private val phoneAuthenticationRemoteDataSource: PhoneAuthenticationRemoteDataSource,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) : PhoneAuthenticationRepository {
    override suspend fun getPhoneAuthentication(channelIds: List<Long>): Result<List<PhoneAuthority>> {
        return withContext(dispatcherProvider.compute()) {
            // Duplicates are removed so that the count compared with the cache size counts each
            // channel once.
            val targetChannelIds = channelIds.distinct()
            val cacheDataResult = phoneAuthenticationCacheDataSource.getPhoneAuthenticationList(channelIds)
            // A failed cache read is treated as an empty cache, so every requested id is then sent
            // to the remote source.
            val targetCacheDatas = if (cacheDataResult.isFailure) emptyList<PhoneAuthority>() else cacheDataResult.getOrThrow()
            val targetCacheDataSize = targetChannelIds.size
            val filterNeedGetRemoteChannelIds =
                filterNeedGetRemoteChannelIds(targetChannelIds, targetCacheDatas)
            // Example: ids [1, 2, 2, 3] give three unique ids, and a cache holding 1 and 3 has
            // size 2, so a remote call is made for [2].
            val isNeedGetRemote = isNeedGetRemoteData(targetCacheDataSize, targetCacheDatas)
            if (isNeedGetRemote) {
                val phoneRemoteResult = getRemoteData(filterNeedGetRemoteChannelIds)
                if (phoneRemoteResult.isFailure) {
                    // A remote failure is returned as it is, and records already found in the
                    // cache are not returned in that case.
                    phoneRemoteResult
                } else {
                    val needSaveCacheDate = phoneRemoteResult.getOrThrow()
                    saveCache(needSaveCacheDate)
                    // Merging walks the original channelIds, so the result follows the request
                    // order and repeats any duplicated id.
                    val resultList = combineList(
                        channelIds,
                        targetCacheDatas,
                        needSaveCacheDate
                    )
                    Result.success(resultList)
                }
            } else {
                // Without a remote call, the cache list is returned in the order the cache source
                // gave it.
                Result.success(targetCacheDatas)
            }
        }
    }

    /**
     * 是否需要去呼叫遠端資料
     * 是 -> 當本機沒有該頻道的資料 -> 須去呼叫遠端
     * 否 -> 本機有所有該頻道的資料
     */
    private fun isNeedGetRemoteData(
        targetSize: Int,
        cacheData: List<PhoneAuthority>?
    ): Boolean {
        // Only the sizes are compared, not which ids are present.
        return cacheData == null || targetSize != cacheData.size
    }

    private suspend fun getRemoteData(
        targetChannelIds: List<Long>
    ): Result<List<PhoneAuthority>> {
        return phoneAuthenticationRemoteDataSource.getPhoneAuthenticationList(targetChannelIds)
    }

    private suspend fun saveCache(phoneAuthorities: List<PhoneAuthority>) {
        // Each record is stored under its own channelId, one suspend call at a time.
        phoneAuthorities.forEach { phoneAuthority ->
            phoneAuthenticationCacheDataSource.setPhoneAuthenticationList(phoneAuthority.channelId, phoneAuthority)
        }
    }

    /**
     * 過濾需要去遠端拿資料的頻道id
     */
    private suspend fun filterNeedGetRemoteChannelIds(
        targetChannelIds: List<Long>,
        cacheData: List<PhoneAuthority>
    ): List<Long> {
        return withContext(dispatcherProvider.compute()) {
            val existingChannelIds = cacheData.map {
                it.channelId
            }
            // Each requested id is checked against the cached ids, keeping request order and any
            // duplicates.
            targetChannelIds.filter { targetChannelId ->
                targetChannelId !in existingChannelIds
            }
        }
    }

    private suspend fun combineList(
        targetChannelIds: List<Long>,
        targetCacheData: List<PhoneAuthority>,
        phoneAuthorities: List<PhoneAuthority>
    ): List<PhoneAuthority> {
        return withContext(dispatcherProvider.compute()) {
            // A cached record wins over a fetched one, and mapNotNull drops ids found in neither
            // list.
            targetChannelIds.mapNotNull { targetChannelId ->
                val cache = targetCacheData.find { targetChannelId == it.channelId }
                if (cache == null) {
                    phoneAuthorities.find { targetChannelId == it.channelId }
                } else {
                    cache
                }
            }
        }
    }
}
