/*
 * Koin definition that builds a GetCellphoneRegistrationCodeUseCase around a SignUpRepository
 * resolved from the scope; the definition parameters are not used.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCellphoneRegistrationCodeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetCellphoneRegistrationCodeUseCase> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): GetCellphoneRegistrationCodeUseCase {
        // RequestCellphoneVerifyCodeUseCase's definition also resolves SignUpRepository; whether
        // both get the same instance depends on how the repository is registered.
        val signUpRepository: SignUpRepository = scope.get()
        return GetCellphoneRegistrationCodeUseCase(signUpRepository)
    }
}
