/*
 * Sealed set of article list page events, so a when over them can be exhaustive; each case carries
 * forum settings, a Throwable or a list of regular articles.
 */
package com.example.forum.model.pageevent

import com.example.forum.model.data.Article
import com.example.forum.model.data.ForumSettingInfo

/**
 * 用于文章列表页面事件管理
 */
sealed class ArticleListPageEvent {

    data class CreateDefault(val settingInfo: ForumSettingInfo) : ArticleListPageEvent()

    data class ArticleListPageError(val throwable: Throwable) :
        ArticleListPageEvent()

    data class RefreshedArticleListPage(val list: List<Article.Regular>) :
        ArticleListPageEvent()

    data class LoadPreviousArticleListPage(val list: List<Article.Regular>) :
        ArticleListPageEvent()
}
