/*
 * Builds the securities-lending use case for Koin from the scope's SecuritiesLendingRepository;
 * each invocation returns a new SecuritiesLendingUseCaseImpl, and the parameters argument is not
 * used.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.stockinfo.securitieslending.SecuritiesLendingRepository
import com.privovio.productionline.template.model.usecase.stockinfo.securities.SecuritiesLendingUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 借券 UseCase
 */
internal object SecuritiesLendingUseCaseDefinition : Function2<Scope, DefinitionParameters, SecuritiesLendingUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SecuritiesLendingUseCaseImpl {
        // This is the only dependency, and Koin throws at this call if the scope cannot resolve a
        // SecuritiesLendingRepository.
        val securitiesLendingRepository: SecuritiesLendingRepository = scope.get()
        return SecuritiesLendingUseCaseImpl(
            securitiesLendingRepository = securitiesLendingRepository
        )
    }
}
