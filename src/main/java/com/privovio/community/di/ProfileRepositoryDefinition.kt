/*
 * Builds a ProfileRepositoryImpl from a Koin scope, as a function object that a definition block
 * can call.
 */
package com.privovio.community.di

import com.privovio.community.model.profile.ProfileRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileRepositoryDefinition : (Scope, DefinitionParameters) -> ProfileRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileRepositoryImpl {
        // Both constructor arguments are resolved by type from the scope, and the definition
        // parameters go unused.
        return ProfileRepositoryImpl(
            scope.get(),
            scope.get()
        )
    }
}
