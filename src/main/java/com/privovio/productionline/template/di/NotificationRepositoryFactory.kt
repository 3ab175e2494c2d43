/*
 * Koin factory that builds NotificationRepositoryImpl from one scope-resolved dependency; the
 * requested type is inferred from the constructor, and the definition parameters are left unused.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.notification.NotificationRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationRepositoryFactory : (Scope, DefinitionParameters) -> NotificationRepositoryImpl {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): NotificationRepositoryImpl {
        return NotificationRepositoryImpl(scope.get())
    }
}
