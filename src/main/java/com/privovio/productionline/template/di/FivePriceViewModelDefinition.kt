/*
 * Registers a public Koin module that builds FivePriceViewModel for one stock, combining the
 * caller's stock id with a SubscribeFivePriceUseCase from the container.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.fiveprice.SubscribeFivePriceUseCase
import com.privovio.productionline.template.view.stockinfo.fiveprice.FivePriceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val fivePriceViewModelDefinition: Module = module {
    // The first injection parameter is read as a String and becomes currentStockNumber.
    viewModel { (stockId: String) ->
        val subscribeFivePriceUseCase: SubscribeFivePriceUseCase = get()
        FivePriceViewModel(
            currentStockNumber = stockId,
            subscribeFivePriceUseCase = subscribeFivePriceUseCase,
        )
    }
}
