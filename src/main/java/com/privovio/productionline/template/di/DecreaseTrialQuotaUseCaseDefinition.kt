/*
 * Supplies a Koin definition that builds a DecreaseTrialQuotaUseCase from the TrialRepository in
 * the resolving scope, ignoring definition parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.trial.TrialRepository
import com.privovio.productionline.template.model.usecase.trial.DecreaseTrialQuotaUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val DecreaseTrialQuotaUseCaseDefinition = { scope: Scope, _: DefinitionParameters ->
    DecreaseTrialQuotaUseCase(scope.get<TrialRepository>())
}
