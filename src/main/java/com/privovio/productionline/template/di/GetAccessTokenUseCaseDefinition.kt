/*
 * Supplies a Koin definition that builds a GetAccessTokenUseCase on top of the CMoneyWebRepository
 * resolved from the scope, and ignores definition parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.common.CMoneyWebRepository
import com.privovio.productionline.template.model.usecase.common.GetAccessTokenUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val GetAccessTokenUseCaseDefinition = { scope: Scope, _: DefinitionParameters ->
    val repository = scope.get<CMoneyWebRepository>()
    GetAccessTokenUseCase(repository)
}
