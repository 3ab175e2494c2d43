package com.example.speechauthorityinspector.mobilephonebinding.usecase

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.ocean.service.api.variable.Comment
import com.example.speechauthorityinspector.mobilephonebinding.usecase.data.FilterPackage
import kotlinx.coroutines.withContext

/**
 * 需求
 * 當使用者開啟特約下 comment 頁時更新這次能抓取的趨勢文章區間
 * 持續搜尋趨勢文章後的留言區塊，找出有權限看到的留言區塊，塞到 list 回傳
 * 回傳後代表使用者需要呼叫 loadMore API 抓取留言，並企圖找出有權限的內容出來顯示
 * 當使用者呼叫 loadMore API 抓取留言時會重複上述步驟
 *
 * 備註：
 *  *原則上一次要抓多少留言內容由 count 決定
 *  *如果此使用者不屬於此公司，會一直搜尋趨勢文章文內容，持續進行 API Call 直到找到可以顯示的內容
 */
class AuthorityCommentUseCase constructor(
    private val getHadAuthorityCommentUseCase: GetHadAuthorityCommentUseCase,
    private val userChannelId: Long? = null,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) {
    companion object {
        private const val ARTICLE_START_ID = 0L
        private const val DEFAULT_COUNT = 5
    }

    //最後一次開始抓取的位置
    private var lastArticleId = ARTICLE_START_ID
    private var hadNextArticle = true

    /**
     * The default upper bound is read from lastArticleId at call time, so each call continues from
     * where the previous one stopped.
     */
    suspend fun getAuthorityCommentUntilEnough(
        articleId: Long,
        upperBoundArticleId: Long = lastArticleId,
        count: Int = DEFAULT_COUNT
    ): List<Comment> {
        return withContext(dispatcherProvider.compute()){
            val result = mutableListOf<Comment>()
            // result is empty here, so this returns early only when count <= 0 or an earlier call
            // already reached the end.
            if (result.size >= count || !hadNextArticle) return@withContext result
            var filterResult = getHadAuthorityCommentUseCase(
                articleId = articleId,
                upperBoundArticleId = upperBoundArticleId,
                count = count,
                userChannelId = userChannelId
            )
            var originalArticleId: Long?

            //持續搜尋，直到找到有權限的特約文章區塊或是已經沒有下一篇文章
            do {
                // A failed lookup returns what was collected and keeps hadNextArticle, so a later
                // call retries from the same place.
                if (filterResult.isFailure) return@withContext result
                val originalList = filterResult.getOrNull()?.originalList ?: emptyList()
                result.addAll(filterResult.getOrNull()?.filteredList ?: emptyList())

                // A full page means more may follow. For example, with count 5, five originals
                // continue the search, while three mean the end was reached.
                hadNextArticle = originalList.size >= count
                // An empty page ends the search and returns whatever was collected.
                originalArticleId = originalList.lastOrNull()?.articleId ?: return@withContext result
                // Remembers the last article of this page: the next page, and by default the next
                // call, starts below it.
                lastArticleId = originalArticleId ?: return@withContext result
                if (result.size < count && hadNextArticle) {
                    filterResult = getHadAuthorityCommentUseCase(
                        articleId = articleId,
                        upperBoundArticleId = lastArticleId,
                        count = count,
                        userChannelId = userChannelId
                    )
                }
            } while (result.size < count && hadNextArticle && originalArticleId != null)
            result
        }
    }

    /**
     * Call this before a fresh load. Otherwise an earlier end keeps every later call returning
     * empty.
     */
    fun resetLastArticleId() {
        lastArticleId = ARTICLE_START_ID
        hadNextArticle = true
    }
}
