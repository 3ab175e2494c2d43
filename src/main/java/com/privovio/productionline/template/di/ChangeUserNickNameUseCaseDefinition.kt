/*
 * Supplies a Koin definition that constructs a ChangeUserNickNameUseCase from the
 * UserProfileRepository found in the resolving scope.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.userprofile.UserProfileRepository
import com.privovio.productionline.template.model.usecase.user.ChangeUserNickNameUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored, and the repository lookup fails if no UserProfileRepository
 * is registered.
 */
internal val ChangeUserNickNameUseCaseDefinition = { scope: Scope, _: DefinitionParameters ->
    val userProfileRepository = scope.get<UserProfileRepository>()
    ChangeUserNickNameUseCase(
        userProfileRepository
    )
}
