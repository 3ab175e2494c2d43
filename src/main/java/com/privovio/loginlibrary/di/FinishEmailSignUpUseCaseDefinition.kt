/*
 * Koin definition that creates a FinishEmailSignUpUseCase from the SignUpRepository found in the
 * given scope, ignoring any definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implements the function type directly, which matches the shape Koin expects for a definition
 * lambda.
 */
object FinishEmailSignUpUseCaseDefinition : (Scope, DefinitionParameters) -> FinishEmailSignUpUseCase {
    override fun invoke(scope: Scope, defineParameters: DefinitionParameters): FinishEmailSignUpUseCase {
        val signUpRepository: SignUpRepository = scope.get()
        return FinishEmailSignUpUseCase(signUpRepository)
    }
}
