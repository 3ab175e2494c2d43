package com.privovio.discussblock.model.repository.forum

import android.content.Context
import com.privovio.discussblock.model.vo.DiscussFrom

/**
 * Opens the page of a stock tag tapped on the board; the app decides which page that is.
 */
interface ForumStockTagRepository {
    fun redirectStockTag(context: Context, commKey: String, commName: String, from: DiscussFrom)
}
