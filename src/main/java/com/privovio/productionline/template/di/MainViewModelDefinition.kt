/*
 * Assembles MainViewModel for Koin by resolving seven dependencies from the given scope and
 * handing them to the constructor by name. Those dependencies are a community adapter, three use
 * cases, the user, a login preference manager and a white-list parameter. The definition
 * parameters are unused, so every input must already be registered and reachable from the scope.
 */
package com.privovio.productionline.template.di

import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.di.WHITE_LIST_PARAM
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.productionline.template.model.community.CommunityAdapter
import com.privovio.productionline.template.model.usecase.marketingtool.dialog.MarketingToolDialogUseCase
import com.privovio.productionline.template.model.usecase.noviceguide.NoviceGuideUseCase
import com.privovio.productionline.template.model.usecase.serialnumber.SerialNumberUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.main.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainViewModelDefinition : Function2<Scope, DefinitionParameters, MainViewModel> {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): MainViewModel {
        val adapter = scope.get<CommunityAdapter>()
        val marketingToolDialogUseCase = scope.get<MarketingToolDialogUseCase>()
        val serialNumberUseCase = scope.get<SerialNumberUseCase>()
        val noviceGuideUseCase = scope.get<NoviceGuideUseCase>()
        val user = scope.get<User>()
        val preferenceManager = scope.get<LoginLibrarySharedPreferenceManager>()
        // WhiteListParameter is looked up by the WHITE_LIST_PARAM qualifier, so only a definition
        // registered under that qualifier matches, and an unqualified definition of the same type
        // is not picked up.
        val whiteListParameter = scope.get<WhiteListParameter>(qualifier = WHITE_LIST_PARAM)
        // The arguments are passed in a different order than they were resolved above. Named
        // arguments keep that harmless.
        return MainViewModel(
            communityAdapter = adapter,
            serialNumberUseCase = serialNumberUseCase,
            marketingToolDialogUseCase = marketingToolDialogUseCase,
            noviceGuideUseCase = noviceGuideUseCase,
            user = user,
            loginLibrarySharedPreferenceManager = preferenceManager,
            whiteListParam = whiteListParameter
        )
    }
}
