/*
 * Registers a Koin module that builds ProfileViewModel from a ChangeUserPhotoUseCase and the User,
 * both resolved from the container, with no caller parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.user.ChangeUserPhotoUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.more.profile.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val profileViewModelDefinition: Module = module {
    viewModel {
        val changeUserPhotoUseCase = get<ChangeUserPhotoUseCase>()
        // The User is resolved the same way as in the nickname editor's definition.
        val user: User = get()

        ProfileViewModel(
            changeUserPhotoUseCase = changeUserPhotoUseCase,
            user = user
        )
    }
}
