/*
 * Koin definition for FunctionListViewModel. It ignores the definition parameters and resolves its
 * only dependency, a MoreFunctionSettingAdapter, from the scope passed in.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.more.functionlist.FunctionListViewModel
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionSettingAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FunctionListViewModelDefinition :
    Function2<Scope, DefinitionParameters, FunctionListViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): FunctionListViewModel {
        // The adapter is looked up on each invocation, so the adapter's own definition decides
        // whether view models share one instance.
        return FunctionListViewModel(
            moreFunctionSettingAdapter = scope.get<MoreFunctionSettingAdapter>()
        )
    }
}
