/*
 * Stages of publishing a post: loading starts and finishes, then either the created article or the
 * error.
 */
package com.example.forum.view.forum.newpost

import com.example.forum.model.data.Article

sealed class PublishState {
    object StartLoading : PublishState()
    object FinishLoading : PublishState()
    data class PublishSuccess(val article: Article.Regular) : PublishState()
    data class PublishError(val throwable: Throwable) : PublishState()
}
