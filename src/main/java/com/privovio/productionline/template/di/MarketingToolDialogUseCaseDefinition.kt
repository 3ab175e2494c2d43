/*
 * Builds the marketing-tool dialog use case for Koin. It pulls the remote repository, the local
 * repository and the current User from the scope and hands all three to a new
 * MarketingToolDialogUseCaseImpl. No definition parameters are read, so callers need not pass any.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.marketingtool.dialog.MarketingToolDialogLocalRepository
import com.privovio.productionline.template.model.repository.marketingtool.dialog.MarketingToolRemoteRepository
import com.privovio.productionline.template.model.usecase.marketingtool.dialog.MarketingToolDialogUseCaseImpl
import com.privovio.productionline.template.model.user.User
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 行銷小工具 UseCase
 */
internal object MarketingToolDialogUseCaseDefinition : Function2<Scope, DefinitionParameters, MarketingToolDialogUseCaseImpl> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): MarketingToolDialogUseCaseImpl {
        val marketingToolRemoteRepository: MarketingToolRemoteRepository = scope.get()
        val marketingToolDialogLocalRepository: MarketingToolDialogLocalRepository = scope.get()
        // User is resolved from the same scope as the repositories, so the use case gets whichever
        // User instance that scope provides.
        val user: User = scope.get()
        return MarketingToolDialogUseCaseImpl(
            marketingToolRemoteRepository = marketingToolRemoteRepository,
            marketingToolDialogLocalRepository = marketingToolDialogLocalRepository,
            user = user
        )
    }
}
