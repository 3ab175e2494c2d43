/*
 * Builds the forum analytics repository for Koin. The member profile cache is resolved from the
 * scope, while both forum event loggers are constructed here on each call, so every repository
 * instance gets loggers of its own.
 */
package com.privovio.productionline.template.di

import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.productionline.template.model.discuss.forum.DiscussBlockAnalyticsRepositoryImpl
import com.privovio.productionline.template.model.discuss.forum.ForumAppEventLogger
import com.privovio.productionline.template.model.discuss.forum.MarketForumEventLogger
import com.privovio.productionline.template.model.discuss.forum.StockInfoForumEventLogger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DiscussBlockAnalyticsRepositoryDefinition : (Scope, DefinitionParameters) -> DiscussBlockAnalyticsRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DiscussBlockAnalyticsRepositoryImpl {
        // Resolved from the scope; Koin fails this lookup if no MemberProfileCache definition can
        // be reached from it.
        val memberProfileCache = scope.get<MemberProfileCache>()
        // Typed as ForumAppEventLogger, so only that type's members are visible here.
        val marketForumEventLogger: ForumAppEventLogger = MarketForumEventLogger()
        val stockInfoForumEventLogger = StockInfoForumEventLogger()
        return DiscussBlockAnalyticsRepositoryImpl(
            memberProfileCache = memberProfileCache,
            marketForumLogger = marketForumEventLogger,
            stockInfoForumEventLogger = stockInfoForumEventLogger
        )
    }
}
