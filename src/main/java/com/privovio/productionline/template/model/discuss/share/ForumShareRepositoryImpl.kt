/*
 * Supplies ForumShareRepository with a share Intent, built after switching to the constructor's
 * dispatcher. That dispatcher defaults to Dispatchers.IO and can be replaced when the repository
 * is created, for example with a test dispatcher.
 */
package com.privovio.productionline.template.model.discuss.share

import android.content.Intent
import com.privovio.discussblock.model.repository.forum.share.ForumShareRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForumShareRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ForumShareRepository {

    override suspend fun getShareIntent(
        articleId: Long,
        stockId: String,
        content: String,
        thumbnailUrl: String
    ): Intent {
        // 目前回傳空的 Intent，參數未使用
        return withContext(ioDispatcher) {
            Intent()
        }
    }
}
