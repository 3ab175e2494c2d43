/*
 * Creates the forgot-password repository implementation for Koin and hands it the ProfileWeb
 * service found in the resolving scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgotPasswordRepositoryImplDefinition :
    Function2<Scope, DefinitionParameters, ForgotPasswordRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): ForgotPasswordRepositoryImpl {
        // This returns the concrete Impl type, but the use cases here ask for
        // ForgotPasswordRepository, which Koin only satisfies if this definition is also bound to
        // that interface.
        return ForgotPasswordRepositoryImpl(scope.get<ProfileWeb>())
    }
}
