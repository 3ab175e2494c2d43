/*
 * Supplies a Koin definition that builds an IsShowTrialDialogUseCase from the User object resolved
 * in the scope, ignoring definition parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.trial.IsShowTrialDialogUseCase
import com.privovio.productionline.template.model.user.User

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val IsShowTrialDialogUseCaseDefinition = { scope: Scope, _: DefinitionParameters ->
    IsShowTrialDialogUseCase(scope.get<User>())
}
