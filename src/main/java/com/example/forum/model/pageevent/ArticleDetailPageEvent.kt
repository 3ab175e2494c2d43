/*
 * A closed set of events for the article detail page: singletons for loading, image cancel, delete
 * and impeach, and data classes carrying a regular article, an image or an error.
 */
package com.example.forum.model.pageevent

import com.example.forum.model.data.Article
import com.example.forum.model.data.Image

sealed class ArticleDetailPageEvent {
    object Loading : ArticleDetailPageEvent()
    object FinishLoading : ArticleDetailPageEvent()
    data class Default(val article: Article.Regular) : ArticleDetailPageEvent()
    data class UpdateViewDataArticle(val article: Article.Regular) : ArticleDetailPageEvent()
    data class LikeClicked(val article: Article.Regular) : ArticleDetailPageEvent()
    data class ReplaySuccess(val article: Article.Regular) : ArticleDetailPageEvent()
    data class UpdateReply(val article: Article.Regular) : ArticleDetailPageEvent()
    data class Error(val error: Throwable) : ArticleDetailPageEvent()
    data class AddImage(val image: Image) : ArticleDetailPageEvent()
    object CancelImage : ArticleDetailPageEvent()
    object DeleteArticle : ArticleDetailPageEvent()
    object ImpeachArticle : ArticleDetailPageEvent()
    /**
     * Unlike the other article events, the first article here may be null, while baseArticle never
     * is.
     */
    data class FinishPage(val article: Article.Regular?, val baseArticle: Article.Regular) : ArticleDetailPageEvent()
}
