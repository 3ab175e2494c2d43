// Stand-in for the maker's billing library (no registry serves it), written from its callers: the
// Koin module that provides the billing use case.
package com.privovio.purchase.di

import com.privovio.purchase.usecase.BillingUseCase
import org.koin.dsl.module

val purchaseUseCaseModule = module {
    factory { BillingUseCase() }
}
