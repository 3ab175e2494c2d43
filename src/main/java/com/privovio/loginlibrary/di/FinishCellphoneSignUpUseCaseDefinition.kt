/*
 * Koin definition that builds a FinishCellphoneSignUpUseCase around a SignUpRepository resolved
 * from the calling scope. The definition parameters are ignored.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FinishCellphoneSignUpUseCaseDefinition : (Scope, DefinitionParameters) -> FinishCellphoneSignUpUseCase {
    override fun invoke(scope: Scope, defineParameters: DefinitionParameters): FinishCellphoneSignUpUseCase {
        // Resolution happens on each invoke and fails if the scope cannot reach a SignUpRepository
        // definition.
        val signUpRepository: SignUpRepository = scope.get()
        return FinishCellphoneSignUpUseCase(signUpRepository)
    }
}
