/*
 * Results arrive through a suspend callback taking a Result instead of a return value, so each
 * call reports success or failure there; cacheStockTags is read without suspending.
 */
package com.privovio.community.source

import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar

/**
 * 可標記的個股清單與使用者最近標記過的個股.
 */
interface LabelStockDataSource {

    val cacheStockTags: List<StockTag>

    suspend fun getTagHistory(block: suspend (Result<List<StockTag>>) -> Unit)

    suspend fun saveCacheStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        stockTags: List<StockTag>,
        block: suspend (Result<List<StockTag>>) -> Unit
    )

    suspend fun getStockTags(nowTime: Calendar, user: User, block: suspend (Result<List<StockTag>>) -> Unit)
}
