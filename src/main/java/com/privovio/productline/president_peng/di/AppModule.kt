/*
 * Koin module that tells the shared template screens which of this product line's classes to use
 * for each of their interfaces. MoreViewModel is registered as a ViewModel and builds its own
 * MoreToolsModelImpl. Every other entry is a factory, so each injection creates a new object.
 * CommunityAdapterImpl takes its two constructor arguments from the same container.
 */
package com.privovio.productline.president_peng.di

import com.privovio.productionline.template.model.community.CommunityAdapter
import com.privovio.productionline.template.view.login.LoginLibraryStyle
import com.privovio.productionline.template.view.more.MoreViewModel
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionSettingAdapter
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSettingProvider
import com.privovio.productionline.template.view.search.data.SearchStyleSetting
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombinationProvider
import com.privovio.productionline.template.view.strategyexplanation.contentlist.data.StrategyExplanationContentListProvider
import com.privovio.productline.president_peng.DtnoDataSettingProviderImpl
import com.privovio.productline.president_peng.KLineSubCombinationProviderImpl
import com.privovio.productline.president_peng.LoginLibraryStyleImpl
import com.privovio.productline.president_peng.MoreFunctionSettingAdapterImpl
import com.privovio.productline.president_peng.MoreToolsModelImpl
import com.privovio.productline.president_peng.SearchStyleSettingImpl
import com.privovio.productline.president_peng.StrategyExplanationContentListProviderImpl
import com.privovio.productline.president_peng.view.community.CommunityAdapterImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModelModule = module {
    // A ViewModel binding follows its owner's ViewModel lifecycle, so one MoreToolsModelImpl is
    // created for each MoreViewModel instance, not for each injection.
    viewModel<MoreViewModel> {
        MoreViewModel(
            MoreToolsModelImpl()
        )
    }
    factory<LoginLibraryStyle> {
        LoginLibraryStyleImpl()
    }
    // Resolves the current User and the login library's shared preference manager from Koin
    factory<CommunityAdapter> {
        // Both get() calls are resolved by parameter type when injection happens; if either type
        // has no binding in a loaded module, Koin throws then, not at startup.
        CommunityAdapterImpl(
            get(),
            get()
        )
    }
    factory<DtnoDataSettingProvider> {
        DtnoDataSettingProviderImpl()
    }
    factory<SearchStyleSetting> {
        SearchStyleSettingImpl()
    }
    factory<MoreFunctionSettingAdapter> {
        MoreFunctionSettingAdapterImpl()
    }
    factory<StrategyExplanationContentListProvider> {
        StrategyExplanationContentListProviderImpl()
    }
    // Koin registers this under the interface type only, so callers must ask for
    // KLineSubCombinationProvider; asking for the Impl class finds no binding.
    factory<KLineSubCombinationProvider> {
        KLineSubCombinationProviderImpl()
    }
}
