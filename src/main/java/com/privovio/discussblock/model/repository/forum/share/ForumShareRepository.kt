/*
 * Contract for building an Android Intent that shares a forum article, suspending until ready.
 */
package com.privovio.discussblock.model.repository.forum.share

import android.content.Intent

interface ForumShareRepository {
    suspend fun getShareIntent(
        articleId: Long,
        stockId: String,
        content: String,
        thumbnailUrl: String
    ): Intent
}
