package com.privovio.community.model.labelstock

import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 發文可標記的個股.
 */
interface LabelStockRepository {
    /** Every stock that may be tagged: today's cache, else the server's list (then cached). */
    suspend fun getStockTags(user: User): Result<List<StockTag>>
}
