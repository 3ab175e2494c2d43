/*
 * Registers Koin view-model factories for the forum screens. Shared dependencies such as the forum
 * use case come from the container, while the detail and new-post view models also read positional
 * creation parameters by index, so callers must pass them in the expected order. The bottom-sheet
 * action view model is bound under a string qualifier.
 */
package com.example.forum.di

import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.interfacemodel.WhiteListUseCase
import com.example.forum.usecase.model.ForumUseCase
import com.example.forum.view.cmoneyweb.CMoneyWebViewModel
import com.example.forum.view.addablebottomdialog.ClickBottomSheetButtonIntent
import com.example.forum.view.forum.ForumViewModel
import com.example.forum.view.forum.detail.ArticleDetailViewModel
import com.example.forum.view.forum.newpost.NewPostViewModel
import com.example.forum.view.imagepreview.ImagePreviewViewModel
import com.example.forum.view.viewmodel.CommonViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Consumers must request the CommonViewModel binding with this same qualifier.
 */
val ARTICLE_CLICK_MORE_ACTION: StringQualifier = named("article_click_more_action")

val forumViewModelModule = module {
    viewModel {
        ForumViewModel(
            forumUseCase = get(),
            articleNeedInfo = getArticleNeedInfo()
        )
    }

    viewModel {
        ImagePreviewViewModel()
    }

    // Parameters must be an Article.Regular, an Author and a Boolean in that order; any other type
    // throws ClassCastException on creation.
    viewModel { params ->
        ArticleDetailViewModel(
            baseArticle = params[0] as Article.Regular,
            author = params[1] as Author,
            forumUseCase = get<ForumUseCase>(),
            isPro = params[2] as Boolean,
            whiteListUseCase = get<WhiteListUseCase>()
        )
    }

    viewModel { params ->
        NewPostViewModel(
            channelId = (params[0] as Number).toLong(),
            author = params[1] as Author,
            forumUseCase = get(),
            isPro = params[2] as Boolean
        )
    }

    viewModel(ARTICLE_CLICK_MORE_ACTION) {
        CommonViewModel<ClickBottomSheetButtonIntent>()
    }

    viewModel {
        CMoneyWebViewModel(get())
    }
}

/**
 * Called for each ForumViewModel creation, so every instance gets its own ArticleNeedInfo with
 * these four append calls applied.
 */
private fun getArticleNeedInfo(): ArticleNeedInfo = ArticleNeedInfo().apply {
    addArticleContentAppendInfo()
    addAuthorInfo()
    addArticleViewerInfo()
    addArticleInteractAppendInfo()
}
