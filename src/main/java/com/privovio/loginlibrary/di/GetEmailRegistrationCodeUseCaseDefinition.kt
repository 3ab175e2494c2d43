/*
 * Koin definition producing a GetEmailRegistrationCodeUseCase. Its only dependency, a
 * SignUpRepository, is pulled from the scope on each call, and the definition parameters are
 * unused.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetEmailRegistrationCodeUseCaseDefinition : (Scope, DefinitionParameters) -> GetEmailRegistrationCodeUseCase {
    override fun invoke(scope: Scope, defineParameters: DefinitionParameters): GetEmailRegistrationCodeUseCase {
        // Koin throws here if no SignUpRepository is registered within reach of this scope.
        val signUpRepository: SignUpRepository = scope.get()
        return GetEmailRegistrationCodeUseCase(signUpRepository)
    }
}
