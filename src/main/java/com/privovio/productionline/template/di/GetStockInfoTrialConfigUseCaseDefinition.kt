/*
 * Supplies a Koin definition that builds a GetStockInfoTrialConfigUseCase from the scope's
 * TrialRepository, ignoring any definition parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.trial.TrialRepository
import com.privovio.productionline.template.model.usecase.trial.GetStockInfoTrialConfigUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val GetStockInfoTrialConfigUseCaseDefinition = { scope: Scope, _: DefinitionParameters ->
    GetStockInfoTrialConfigUseCase(scope.get<TrialRepository>())
}
