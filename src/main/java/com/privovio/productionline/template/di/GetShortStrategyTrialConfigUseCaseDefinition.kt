/*
 * Supplies a Koin definition that builds a GetShortStrategyTrialConfigUseCase from the scope's
 * TrialRepository, ignoring any definition parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.trial.TrialRepository
import com.privovio.productionline.template.model.usecase.trial.GetShortStrategyTrialConfigUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val GetShortStrategyTrialConfigUseCaseDefinition = { scope: Scope, _: DefinitionParameters ->
    GetShortStrategyTrialConfigUseCase(scope.get<TrialRepository>())
}
