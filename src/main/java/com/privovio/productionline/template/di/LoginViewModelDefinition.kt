/*
 * Koin definition for LoginViewModel. It ignores its definition parameters and resolves the shared
 * preference manager, the remote config and the login style from the given scope, so all three
 * must have definitions reachable there.
 */
package com.privovio.productionline.template.di

import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.productionline.template.view.login.LoginLibraryStyle
import com.privovio.productionline.template.view.login.LoginViewModel
import com.privovio.remoteconfig_library.IRemoteConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, DefinitionParameters, LoginViewModel> {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): LoginViewModel {

        // The arguments are named, so reordering the constructor's parameters does not break this
        // call.
        return LoginViewModel(
            loginLibrarySharedPreferenceManager = scope.get<LoginLibrarySharedPreferenceManager>(),
            iRemoteConfig = scope.get<IRemoteConfig>(),
            loginLibraryStyle = scope.get<LoginLibraryStyle>()
        )
    }
}
