/*
 * Registers a Koin module that builds EditNickNameViewModel from a ChangeUserNickNameUseCase and a
 * User, both resolved from the container, with no caller parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.user.ChangeUserNickNameUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.more.profile.EditNickNameViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val editNickNameViewModelDefinition: Module = module {
    viewModel {
        val changeUserNickNameUseCase = get<ChangeUserNickNameUseCase>()
        // The User is whatever instance the container provides when this view model is created.
        val user: User = get()

        EditNickNameViewModel(
            user = user,
            changeUserNickNameUseCase = changeUserNickNameUseCase
        )
    }
}
