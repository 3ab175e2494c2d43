/*
 * Creates WhiteListUseCaseImpl for Koin by resolving a WhiteListInspectorChainUseCase from the
 * community_white_list package out of the given Scope. invoke passes it as the only constructor
 * argument.
 */
package com.privovio.productionline.template.di

import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.privovio.productionline.template.model.usecase.whitelist.WhiteListUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 取得白單資格之 Usecase
 */
internal object WhiteListUseCaseImplProvider :
    Function2<Scope, DefinitionParameters, WhiteListUseCaseImpl> {
    override fun invoke(scope: Scope, parameterHolder: DefinitionParameters): WhiteListUseCaseImpl {
        val whiteListInspectorChainUseCase = scope.get<WhiteListInspectorChainUseCase>()
        return WhiteListUseCaseImpl(whiteListInspectorChainUseCase)
    }
}
