/*
 * Builds the pick-stock list use case for Koin by combining a caller-supplied DtnoDataSetting with
 * the scope's DtnoRepository into a new DtnoPickStockListUseCaseImpl on each invocation.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.dtno.DtnoRepository
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.DtnoPickStockListUseCaseImpl
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 挑股
 */
internal object DtnoPickStockListUseCaseDefinition : (Scope, DefinitionParameters) -> DtnoPickStockListUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DtnoPickStockListUseCaseImpl {
        // Takes the first injection parameter, so whoever requests this use case must pass a
        // DtnoDataSetting; only the repository comes from the scope.
        val setting: DtnoDataSetting = parameters.component1()
        val repository: DtnoRepository = scope.get()
        return DtnoPickStockListUseCaseImpl(
            dtnoDataSetting = setting,
            dtnoRepository = repository
        )
    }
}
