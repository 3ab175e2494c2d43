/*
 * Builds a NoviceGuideUseCaseImpl from two scope lookups: the use-record repository and the user
 * object, both resolved by the types its constructor declares.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.noviceguide.NoviceGuideUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoviceGuideUseCaseDefinition :
    Function2<Scope, DefinitionParameters, NoviceGuideUseCaseImpl> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): NoviceGuideUseCaseImpl {
        return NoviceGuideUseCaseImpl(
            useRecordRepository = scope.get(),
            user = scope.get()
        )
    }
}
