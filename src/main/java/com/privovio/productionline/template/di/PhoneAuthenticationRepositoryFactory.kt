/*
 * Constructs PhoneAuthenticationRepositoryImpl for Koin by resolving both constructor arguments
 * from the scope. Each scope.get() infers its requested type from the parameter it fills, and the
 * definition parameters are ignored.
 */
package com.privovio.productionline.template.di

import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PhoneAuthenticationRepositoryFactory : (Scope, DefinitionParameters) -> PhoneAuthenticationRepositoryImpl {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PhoneAuthenticationRepositoryImpl {
        return PhoneAuthenticationRepositoryImpl(
            scope.get(), scope.get()
        )
    }
}
