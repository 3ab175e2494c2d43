/*
 * Supplies a Koin definition for FilterHadAuthorityChannelIdsUseCase, which comes from another
 * package tree, wiring in the PhoneAuthenticationRepository resolved from the scope.
 */
package com.privovio.productionline.template.di

import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRepository
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.usecase.FilterHadAuthorityChannelIdsUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Passed-in definition parameters are ignored.
 */
internal val FilterHadAuthorityChannelIdsUseCaseDefinition = { scope: Scope, _: DefinitionParameters ->
    FilterHadAuthorityChannelIdsUseCase(scope.get<PhoneAuthenticationRepository>())
}
