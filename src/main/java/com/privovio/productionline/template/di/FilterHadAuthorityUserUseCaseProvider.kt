/*
 * Lets Koin build a FilterHadAuthorityUserUseCase: invoke resolves a PhoneAuthenticationRepository
 * from the given Scope and wraps it in the use case.
 */
package com.privovio.productionline.template.di

import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRepository
import com.example.speechauthorityinspector.mobilephonebinding.usecase.FilterHadAuthorityUserUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FilterHadAuthorityUserUseCaseProvider : Function2<Scope, DefinitionParameters, FilterHadAuthorityUserUseCase>{
    override fun invoke(scope: Scope, parameterHolder: DefinitionParameters): FilterHadAuthorityUserUseCase {
        // scope.get throws if no PhoneAuthenticationRepository definition is reachable from this
        // scope, and then no use case is returned.
        val phoneAuthenticationRepository = scope.get<PhoneAuthenticationRepository>()
        return FilterHadAuthorityUserUseCase(phoneAuthenticationRepository)
    }
}
