/*
 * Reports the post request's progress: loading, then either the new article's id on success or an
 * error code.
 */
package com.privovio.discussblock.view.post

/**
 * One-time events of the post page.
 */
sealed class PostEvent {

    sealed class PostArticle : PostEvent() {
        object Loading : PostArticle()

        data class Success(val newArticleId: Long) : PostArticle()

        data class Failed(val errorCode: Int) : PostArticle()
    }
}
