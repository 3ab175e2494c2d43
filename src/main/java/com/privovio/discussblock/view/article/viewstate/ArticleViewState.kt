/*
 * Holds the article screen's state as an immutable value; the defaults describe a pending screen
 * with no articles, no selected image, no position and no rating prompt.
 */
package com.privovio.discussblock.view.article.viewstate

import com.privovio.discussblock.model.vo.WorkingState
import com.privovio.discussblock.view.article.viewitem.ArticleListItem

data class ArticleViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val articleList: List<ArticleListItem> = emptyList(),
    val selectedImagePath: String = "",
    val articlePosition: Int? = null,
    val isNeedAppRating: Boolean = false
)
