/*
 * Gives Koin an UpdateWhiteListParameterUseCaseImpl built from a UserAuthorityRepository and a
 * User, both taken from the Scope handed to invoke.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.userauthority.UserAuthorityRepository
import com.privovio.productionline.template.model.usecase.user.UpdateWhiteListParameterUseCaseImpl
import com.privovio.productionline.template.model.user.User
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 取得更新白單參數之 UseCase
 */
internal object UpdateWhiteListParameterUseCaseImplProvider :
    Function2<Scope, DefinitionParameters, UpdateWhiteListParameterUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters
    ): UpdateWhiteListParameterUseCaseImpl {
        // This is resolved before the User. If either type has no definition in this scope,
        // scope.get throws and no use case is created.
        val repo = scope.get<UserAuthorityRepository>()
        // The resolved User itself is passed. AuthorityCommentUseCaseProvider
        // passes only a field of User.
        val user = scope.get<User>()
        return UpdateWhiteListParameterUseCaseImpl(
            userAuthorityRepository = repo,
            user = user
        )
    }
}
