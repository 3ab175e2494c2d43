/*
 * Koin factory for CMoneyWebRepositoryImpl that resolves its only constructor argument from the
 * scope, with the requested type inferred from the constructor, and ignores the definition
 * parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.common.CMoneyWebRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CMoneyWebRepositoryFactory : (Scope, DefinitionParameters) -> CMoneyWebRepositoryImpl {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CMoneyWebRepositoryImpl {
        return CMoneyWebRepositoryImpl(
            scope.get()
        )
    }
}
