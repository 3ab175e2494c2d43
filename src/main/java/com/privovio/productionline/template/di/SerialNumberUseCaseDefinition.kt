/*
 * Builds the serial-number use case for Koin by resolving SerialNumberRepository, CommonWeb and
 * User from the scope and passing them to a new SerialNumberUseCaseImpl; definition parameters are
 * ignored.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.productionline.template.model.repository.serialnumber.SerialNumberRepository
import com.privovio.productionline.template.model.usecase.serialnumber.SerialNumberUseCaseImpl
import com.privovio.productionline.template.model.user.User
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 序號 UseCase
 */
internal object SerialNumberUseCaseDefinition : (Scope, DefinitionParameters) -> SerialNumberUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SerialNumberUseCaseImpl {
        val repository: SerialNumberRepository = scope.get()
        // CommonWeb comes from a separate backend package but is resolved through the same scope,
        // so it must be resolvable there along with the repository and User.
        val commonWeb: CommonWeb = scope.get()
        val user: User = scope.get()
        return SerialNumberUseCaseImpl(
            serialNumberRepository = repository,
            commonWeb = commonWeb,
            user = user
        )
    }
}
