package com.privovio.discussblock.model.usecase.forum.forumlist

import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.model.vo.SingleLiveEvent
import io.reactivex.Single
import java.security.NoSuchAlgorithmException

/**
 * 文章列表取得
 */
interface ForumListUseCase {

    /**
     * 取得[forumRequest]條件的文章列表
     */
    @Throws(NoSuchAlgorithmException::class)
    operator fun invoke(forumRequest: ForumRequest): Single<List<Article>>

    /**
     * 做各種操作行為[operation]之後需要做到事情
     */
    suspend fun doAfterOperation(operation: ForumOperation)

    /**
     * 各種事件通知
     */
    val operationEvent: SingleLiveEvent<ForumOperation>
}
