/*
 * Koin definition that resolves the SerialNumberRemoteConfig from the scope and returns a new
 * SerialNumberRepositoryImpl built on it.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.remoteconfig.serialnumber.SerialNumberRemoteConfig
import com.privovio.productionline.template.model.repository.serialnumber.SerialNumberRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SerialNumberRepositoryDefinition : (Scope, DefinitionParameters) -> SerialNumberRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SerialNumberRepositoryImpl {
        // If no SerialNumberRemoteConfig definition can be reached from this scope, Koin fails
        // here and no repository is built.
        val remoteConfig = scope.get<SerialNumberRemoteConfig>()
        return SerialNumberRepositoryImpl(serialNumberRemoteConfig = remoteConfig)
    }
}
