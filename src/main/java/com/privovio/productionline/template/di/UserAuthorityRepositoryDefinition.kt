/*
 * Koin definition for UserAuthorityRepositoryImpl. Invoke resolves the ProfileWeb service from the
 * scope and passes it positionally to the repository's constructor.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.productionline.template.model.repository.userauthority.UserAuthorityRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserAuthorityRepositoryDefinition :
    Function2<Scope, DefinitionParameters, UserAuthorityRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UserAuthorityRepositoryImpl {
        // ProfileWeb must be named explicitly because the local val has no declared type for
        // Kotlin to infer. If the scope lacks that binding, Koin throws.
        val api = scope.get<ProfileWeb>()
        return UserAuthorityRepositoryImpl(api)
    }
}
