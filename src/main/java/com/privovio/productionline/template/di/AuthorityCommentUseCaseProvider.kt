/*
 * Supplies Koin with an AuthorityCommentUseCase. invoke has the Scope and DefinitionParameters
 * shape of a Koin definition, resolves its dependencies from the given Scope and constructs the
 * use case from them.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.user.User
import com.example.speechauthorityinspector.mobilephonebinding.usecase.AuthorityCommentUseCase
import com.example.speechauthorityinspector.mobilephonebinding.usecase.GetHadAuthorityCommentUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthorityCommentUseCaseProvider :
    Function2<Scope, DefinitionParameters, AuthorityCommentUseCase> {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters
    ): AuthorityCommentUseCase {
        val getHadAuthorityCommentUseCase = scope.get<GetHadAuthorityCommentUseCase>()
        // scope.get throws if no User definition is reachable from this scope, so no use case is
        // built without one.
        val user = scope.get<User>()
        // Only the User's channelId is handed on, and it is read once, when the use case is built.
        return AuthorityCommentUseCase(
            getHadAuthorityCommentUseCase = getHadAuthorityCommentUseCase,
            userChannelId = user.channelId
        )
    }
}
