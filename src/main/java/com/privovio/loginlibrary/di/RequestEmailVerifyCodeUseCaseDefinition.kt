/*
 * Koin definition that builds a RequestEmailVerifyCodeUseCase backed by a SignUpRepository taken
 * from the scope. Definition parameters are ignored.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RequestEmailVerifyCodeUseCaseDefinition : (Scope, DefinitionParameters) -> RequestEmailVerifyCodeUseCase {
    override fun invoke(scope: Scope, defineParameters: DefinitionParameters): RequestEmailVerifyCodeUseCase {
        // The email verify code is served by the sign-up repository, not the forgot-password one.
        val repository: SignUpRepository = scope.get()
        return RequestEmailVerifyCodeUseCase(repository)
    }
}
