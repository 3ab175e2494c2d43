/*
 * Wraps one DtnoDataSetting as a Koin parameter supplier for resolving GetPickStockDataUseCase, so
 * that use case receives the setting as its first definition parameter.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * Passes the [DtnoDataSetting] as Koin definition parameters.
 */
internal class GetPickStockDataUseCaseParameters(
    private val dtnoDataSetting: DtnoDataSetting
) : Function0<DefinitionParameters> {
    /**
     * parametersOf places the single setting at position 0.
     */
    override fun invoke(): DefinitionParameters {
        return parametersOf(dtnoDataSetting)
    }
}
