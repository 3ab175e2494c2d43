/*
 * Builds a LogoutUseCaseImpl from the user object resolved out of the scope; the novice-guide
 * definition resolves that same user type.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.logout.LogoutUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LogoutUseCaseDefinition : Function2<Scope, DefinitionParameters, LogoutUseCaseImpl> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LogoutUseCaseImpl =
        LogoutUseCaseImpl(
            user = scope.get(),
        )
}
