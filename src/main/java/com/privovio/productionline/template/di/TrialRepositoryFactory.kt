/*
 * Creates TrialRepositoryImpl for Koin with three remote-config dependencies and a web service,
 * all resolved from the scope. Named arguments tie each resolution to its own parameter, and the
 * definition parameters go unused.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.trial.TrialRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrialRepositoryFactory : (Scope, DefinitionParameters) -> TrialRepositoryImpl {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): TrialRepositoryImpl {
        return TrialRepositoryImpl(
            longTrialRemoteConfig = scope.get(),
            shortTrialRemoteConfig = scope.get(),
            stockInfoTrialRemoteConfig = scope.get(),
            trialWeb = scope.get(),
        )
    }
}
