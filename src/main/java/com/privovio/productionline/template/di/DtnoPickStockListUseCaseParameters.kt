/*
 * Wraps one DtnoDataSetting as a Koin parameter supplier, so that resolving
 * DtnoPickStockListUseCase receives the setting as its first definition parameter.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * Passes the [DtnoDataSetting] as Koin definition parameters.
 */
internal class DtnoPickStockListUseCaseParameters(
    private val dtnoDataSetting: DtnoDataSetting
) : Function0<DefinitionParameters> {
    /**
     * A new parameter holder is built on each call.
     */
    override fun invoke(): DefinitionParameters {
        return parametersOf(dtnoDataSetting)
    }
}
