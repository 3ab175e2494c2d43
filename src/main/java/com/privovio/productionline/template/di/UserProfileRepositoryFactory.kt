/*
 * Koin factory for UserProfileRepositoryImpl that resolves its single constructor dependency from
 * the scope by inferred type and ignores any definition parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.userprofile.UserProfileRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserProfileRepositoryFactory : (Scope, DefinitionParameters) -> UserProfileRepositoryImpl {

    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): UserProfileRepositoryImpl {
        return UserProfileRepositoryImpl(
            scope.get()
        )
    }
}
