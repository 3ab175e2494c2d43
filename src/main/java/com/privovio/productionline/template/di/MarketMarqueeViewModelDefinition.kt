/*
 * Registers a public Koin module that builds MarketMarqueeViewModel, resolving its only
 * dependency, a MarketMarqueeUseCase, from the container and taking no caller parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.marquee.MarketMarqueeUseCase
import com.privovio.productionline.template.view.marketmarquee.MarketMarqueeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val marketMarqueeViewModelDefinition: Module = module {
    viewModel {
        val marketMarqueeUseCase: MarketMarqueeUseCase = get()
        MarketMarqueeViewModel(
            marketMarqueeUseCase = marketMarqueeUseCase
        )
    }
}
