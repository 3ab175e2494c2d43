/*
 * Koin definition that builds a UserContentViewModel from the User resolved out of the supplied
 * scope. No definition parameters are read, so any that are passed are ignored.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.more.usercontent.UserContentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserContentViewModelDefinition : Function2<Scope, DefinitionParameters, UserContentViewModel> {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): UserContentViewModel {

        return UserContentViewModel(
            user = scope.get<User>()
        )
    }
}
