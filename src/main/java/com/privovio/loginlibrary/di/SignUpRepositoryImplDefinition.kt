/*
 * Creates the sign-up repository implementation for Koin and supplies it with the ProfileWeb
 * service from the resolving scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.repository.singup.SignUpRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignUpRepositoryImplDefinition : Function2<Scope, DefinitionParameters, SignUpRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): SignUpRepositoryImpl {
        // This shares the ProfileWeb dependency with ForgotPasswordRepositoryImpl, and each reads
        // it from its scope.
        return SignUpRepositoryImpl(scope.get<ProfileWeb>())
    }
}
