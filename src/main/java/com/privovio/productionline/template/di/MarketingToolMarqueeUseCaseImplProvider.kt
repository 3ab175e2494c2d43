/*
 * Builds MarketingToolMarqueeUseCaseImpl for Koin from three objects resolved out of the Scope
 * passed to invoke. They are a marquee remote-config repository, a marquee database-config
 * repository and a User, and all three are handed on through named constructor arguments.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.marketingtool.marquee.MarqueeDataBaseConfigRepository
import com.privovio.productionline.template.model.repository.marketingtool.marquee.MarqueeRemoteConfigRepository
import com.privovio.productionline.template.model.usecase.marketingtool.marquee.MarketingToolMarqueeUseCaseImpl
import com.privovio.productionline.template.model.user.User
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarketingToolMarqueeUseCaseImplProvider :
    Function2<Scope, DefinitionParameters, MarketingToolMarqueeUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters
    ): MarketingToolMarqueeUseCaseImpl {
        // Lookups run in order, and the first type with no definition makes scope.get throw, so
        // the later ones are not resolved.
        val marqueeRemoteConfigRepository = scope.get<MarqueeRemoteConfigRepository>()
        val marqueeDataBaseConfigRepository = scope.get<MarqueeDataBaseConfigRepository>()
        // The whole User object is passed here, whereas AuthorityCommentUseCaseProvider hands on
        // only its channelId.
        val user = scope.get<User>()
        return MarketingToolMarqueeUseCaseImpl(
            marqueeRemoteConfigRepository = marqueeRemoteConfigRepository,
            marqueeDataBaseConfigRepository = marqueeDataBaseConfigRepository,
            user = user
        )
    }
}
