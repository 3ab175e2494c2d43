/*
 * Supplies a Koin definition for SortListUseCase, which has no dependencies, so the scope and
 * parameters are both unused.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.pickstock.usecase.SortListUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SortListUseCaseDefinition = { _: Scope, _: DefinitionParameters ->
    SortListUseCase()
}
