/*
 * Koin definition that builds a RequestCellphoneVerifyCodeUseCase around a SignUpRepository
 * resolved from the scope; the definition parameters are ignored.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestCellphoneVerifyCodeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, RequestCellphoneVerifyCodeUseCase> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): RequestCellphoneVerifyCodeUseCase {
        // GetCellphoneRegistrationCodeUseCase also depends on SignUpRepository; Koin throws here
        // if no SignUpRepository is registered.
        val signUpRepository: SignUpRepository = scope.get()
        return RequestCellphoneVerifyCodeUseCase(signUpRepository)
    }
}
