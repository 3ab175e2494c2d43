/*
 * Registers a Koin module that builds CMoneyWebViewModel, resolving its only dependency, a
 * GetAccessTokenUseCase, from the container each time the view model is created.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.common.GetAccessTokenUseCase
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val cmoneyWebViewModelDefinition: Module = module {
    viewModel {
        val getAccessTokenUseCase: GetAccessTokenUseCase = get()
        CMoneyWebViewModel(
            getAccessTokenUseCase = getAccessTokenUseCase
        )
    }
}
