/*
 * Serves stock tags from local storage, where the tag table plus an expiry timestamp in shared
 * preferences decide whether cached tags are still usable. An in-memory list mirrors the last tags
 * saved or loaded. saveCacheStockTags writes rows, computes the expiry and refreshes that list;
 * getStockTags checks the expiry before reading the table. Tag history is read separately from its
 * own DAO. Results go to the caller's suspend callback inside the IO dispatcher context rather
 * than being returned.
 */
package com.privovio.community.source.local.labelstock

import com.privovio.community.source.CommunityError
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LabelStockLocalDataSource constructor(
    private val sharedPreferences: CommunitySharedPreferences,
    private val tagDao: TagDao,
    private val tagHistoryDao: TagHistoryDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : LabelStockDataSource {

    /**
     * The save and load paths share this list, and each one clears and refills it; cacheStockTags
     * exposes it read-only.
     */
    private val _cacheStockTags : MutableList<StockTag> by lazy {
        mutableListOf<StockTag>()
    }
    override val cacheStockTags: List<StockTag>
        get() = _cacheStockTags

    /**
     * Converts every history row to a StockTag and reports success; an exception from the DAO
     * propagates out of withContext instead of reaching the callback.
     */
    override suspend fun getTagHistory(block: suspend (Result<List<StockTag>>) -> Unit) {
        withContext(ioDispatcher){
            val tags = tagHistoryDao.getAll().map {
                it.toTag()
            }
            block(Result.success(tags))
        }
    }

    override suspend fun saveCacheStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        stockTags: List<StockTag>,
        block: suspend (Result<List<StockTag>>) -> Unit
    ) {
        withContext(ioDispatcher){
            tagDao.insertAll(stockTags.map { StockTagLocal.fromTag(it) })
            // The expiry is stored only after the insert returns, so an insert that throws leaves
            // the previous expiry unchanged.
            sharedPreferences.stockTagsExpiredTime = createExpiredTime(nowTime, compareTime)

            _cacheStockTags.clear()
            _cacheStockTags.addAll(stockTags)

            block(Result.success(_cacheStockTags))
        }
    }

    override suspend fun getStockTags(
        nowTime: Calendar,
        user: User,
        block: suspend (Result<List<StockTag>>) -> Unit
    ) {
        withContext(ioDispatcher){
            val expiredTime = sharedPreferences.stockTagsExpiredTime
            // An expiry exactly equal to the current time still counts as valid.
            if (expiredTime < nowTime.timeInMillis){//已過期
                val throwable = IllegalStateException("Cache is expired expiredTime $expiredTime, now is ${nowTime}")
                block(
                    Result.failure(
                        CommunityError(
                            code = CommunityError.Code.EXPIRED,
                            api = CommunityError.API.GET_CACHE_STOCK_TAGS,
                            sourceError = throwable
                        )
                    )
                )
            }
            else{//未過期
                // Sorting by id gives a fixed order whatever order the DAO returns rows in.
                val stockTags = tagDao.getAllTags().map { it.toTag() }.sortedBy { it.id }

                _cacheStockTags.clear()
                _cacheStockTags.addAll(stockTags)

                // An unexpired but empty table is reported as ILLEGAL rather than EXPIRED, and the
                // in-memory list is left empty.
                if (_cacheStockTags.isEmpty()){
                    val message = "cache is empty"
                    val throwable = IllegalArgumentException(message)
                    block(
                        Result.failure(
                            CommunityError(
                                code = CommunityError.Code.ILLEGAL,
                                api = CommunityError.API.GET_CACHE_STOCK_TAGS,
                                sourceError = throwable
                            )
                        )
                    )
                }
                else{
                    block(
                        Result.success(_cacheStockTags)
                    )
                }
            }
        }
    }

    /**
     * 製作快取過期時間，如果現在時間大於設定時間，就改設定時間+1天
     * */
    fun createExpiredTime(nowTime: Calendar, compareTime: Calendar): Long {
        // This mutates the caller's compareTime. For example, with compareTime at 08:00 today and
        // now at 10:00 the result is 08:00 tomorrow; with now at 07:00 it is 08:00 today.
        return if (nowTime.after(compareTime)) {
            compareTime.apply { add(Calendar.DATE, 1) }.timeInMillis
        } else {
            compareTime.timeInMillis
        }
    }
}
