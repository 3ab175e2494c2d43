/*
 * Supplies a Koin definition for FilterPickStockListUseCase, which takes no dependencies, so both
 * the scope and the parameters go unused.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.pickstock.usecase.FilterPickStockListUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val FilterPickStockListUseCaseDefinition = { _: Scope, _: DefinitionParameters ->
    FilterPickStockListUseCase()
}
