/*
 * Sealed set of single article page events; one case carries a Throwable and the other six each
 * carry a list of regular articles, so a when can be exhaustive.
 */
package com.example.forum.model.pageevent

import com.example.forum.model.data.Article

/**
 * 用于文章显示页面事件管理
 */
sealed class SingleArticlePageEvent {

    /**
     * Data classes compare by content, so two events holding equal lists are equal.
     */
    data class LikeResponse(val list: List<Article.Regular>) : SingleArticlePageEvent()

    data class SingleArticlePageError(val error: Throwable) : SingleArticlePageEvent()

    data class UnFoldResponse(val list: List<Article.Regular>) : SingleArticlePageEvent()

    data class ReplyArticle(val list: List<Article.Regular>) : SingleArticlePageEvent()

    data class DeleteArticle(val list: List<Article.Regular>) : SingleArticlePageEvent()

    data class ImpeachArticle(val list: List<Article.Regular>) : SingleArticlePageEvent()

    data class LikeReply(val list: List<Article.Regular>) : SingleArticlePageEvent()
}
