/*
 * Wires the community white-list feature into Koin dependency injection as three modules that must
 * be loaded together. The parameter module holds one shared WhiteListParameter, the main module
 * builds repositories and use cases on each request, and the view models draw on both.
 */
package com.privovio.community_white_list.di

import com.privovio.community_white_list.data.DefaultWhiteListParameter
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.datasource.ArticleWhiteListRepository
import com.privovio.community_white_list.datasource.ArticleWhiteListRepositoryImpl
import com.privovio.community_white_list.datasource.BindPhoneRepository
import com.privovio.community_white_list.datasource.BindPhoneRepositoryImpl
import com.privovio.community_white_list.usecase.BindCellphoneUseCase
import com.privovio.community_white_list.usecase.BindCellphoneUseCaseImpl
import com.privovio.community_white_list.usecase.SendVerifyCodeUseCase
import com.privovio.community_white_list.usecase.SendVerifyCodeUseCaseImpl
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCaseImpl
import com.privovio.community_white_list.view.BindCellPhoneViewModel
import com.privovio.community_white_list.view.VerifyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Registration and every lookup must pass this same qualifier, because the parameter is bound only
 * under this name and an unqualified get() for it would not resolve.
 */
val WHITE_LIST_PARAM = named("white_list_param")

val whiteListParamModule = module {
    // Being a single, every qualified lookup, in use cases and view models alike, receives the
    // same parameter instance.
    single<WhiteListParameter>(qualifier = WHITE_LIST_PARAM) {
        DefaultWhiteListParameter()
    }
}

val whiteListModule = module {
    // data source
    factory<ArticleWhiteListRepository> {
        ArticleWhiteListRepositoryImpl(
            get()
        )
    }
    // Use case
    factory<WhiteListInspectorChainUseCase> {
        WhiteListInspectorChainUseCaseImpl(
            true,
            get(),
            get(WHITE_LIST_PARAM)
        )
    }

    // datasource
    factory<BindPhoneRepository> {
        BindPhoneRepositoryImpl(get())
    }
    // usecase
    factory<BindCellphoneUseCase> {
        BindCellphoneUseCaseImpl(get())
    }
    factory<SendVerifyCodeUseCase> {
        SendVerifyCodeUseCaseImpl(get())
    }
}

val whiteListViewModelModule = module {
    viewModel<BindCellPhoneViewModel> {
        BindCellPhoneViewModel()
    }
    viewModel<VerifyViewModel> {
        VerifyViewModel(get(), get(), get(WHITE_LIST_PARAM))
    }
}
