/*
 * Supplies a Koin definition that wraps the scope's UserProfileRepository in a
 * ChangeUserPhotoUseCase.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.userprofile.UserProfileRepository
import com.privovio.productionline.template.model.usecase.user.ChangeUserPhotoUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition parameters are unused, and each invocation builds a fresh use case instance.
 */
internal val ChangeUserPhotoUseCaseDefinition = { scope: Scope, _: DefinitionParameters ->
    val userProfileRepository = scope.get<UserProfileRepository>()
    ChangeUserPhotoUseCase(
        userProfileRepository
    )
}
