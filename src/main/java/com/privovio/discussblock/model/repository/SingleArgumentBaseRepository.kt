package com.privovio.discussblock.model.repository

import io.reactivex.Maybe
import io.reactivex.Single
import java.io.IOException

/**
 * 提供 String 的 argument 來當作 cache key，做快取，
 * 得到的資料會分別存在本地快取跟 CachedSource
 */
internal abstract class SingleArgumentBaseRepository<T> {
    /**
     * key -> argument
     * value -> source
     */
    private val cachedSource = hashMapOf<String, Single<T>>()

    /**
     * 從網路取得對應的資料
     * @param arg 輸入的變數
     * @return 取得資料
     */
    protected abstract fun getDataFromService(arg: String): Single<T>

    /**
     * 取得對應快取資料
     * @param cacheKey 對應的快取 key
     * @return 快取資料
     */
    protected abstract fun getCachedData(cacheKey: String): T?

    /**
     * @param arg 輸入的變數
     * @return 對應的快取 key
     */
    protected abstract fun getCacheKey(arg: String): String

    /**
     * 設定從網路讀回來的資料
     *
     * @param cacheKey 對應的快取 key
     * @param data 要設定的資料
     */
    @Throws(IOException::class)
    protected abstract fun setCachedData(cacheKey: String, data: T)

    fun getData(arg: String): Single<T> {
        return getDataFromCache(arg).switchIfEmpty(
            Single.defer { getDataFromCachedSourceOrService(arg) }
        )
    }

    private fun getDataFromCachedSourceOrService(arg: String): Single<T> {
        // Locked so concurrent callers with the same arg share one pending Single instead of each
        // calling the service.
        synchronized(cachedSource) {
            // 取得 cache 的來源，可能是網路或本地端快取
            return cachedSource[arg] ?: run {
                // cache() lets every subscriber share a single service call and its result.
                val newChachedSource = getDataFromService(arg)
                    .doFinally {
                        // 取得資料後移除 cache
                        synchronized(cachedSource) {
                            // Removed after success, error or dispose so a later miss starts a new
                            // request; locked because this may run on another thread.
                            cachedSource.remove(arg)
                        }
                    }
                    .doOnSuccess { data ->
                        // 存入本地端快取
                        setCachedData(getCacheKey(arg), data)
                    }
                    .cache()

                // cache 來源在 cachedSource
                cachedSource[arg] = newChachedSource
                newChachedSource
            }
        }
    }

    /**
     * 取得本地端快取
     */
    private fun getDataFromCache(arg: String): Maybe<T> {
        // A null from getCachedData completes this Maybe empty, which makes getData fall back to
        // the shared source.
        return Maybe.fromCallable {
            // 看有沒有快取，沒有快取的話後面就去拿新資料
            getCachedData(getCacheKey(arg))
        }
    }
}
