/*
 * Supplies a Koin definition for GetPickStockDataUseCase, which combines a
 * DtnoPickStockListUseCase with a PickStockMainDataRealtimeRepository. The caller's
 * DtnoDataSetting is passed on, so the list use case is built for that same setting rather than a
 * default one.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.pickstock.PickStockMainDataRealtimeRepository
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.DtnoPickStockListUseCase
import com.privovio.productionline.template.model.usecase.pickstock.GetPickStockDataUseCase
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Callers must supply a DtnoDataSetting as the first definition parameter; resolution fails if it
 * is missing or of another type.
 */
internal val GetPickStockDataUseCaseDefinition = { scope: Scope, parameters: DefinitionParameters ->
    val setting = parameters.component1<DtnoDataSetting>()
    // The list use case is resolved with the incoming setting as its parameter
    val dtnoPickStockListUseCase = scope.get<DtnoPickStockListUseCase>(parameters = {
        parametersOf(setting)
    })
    val repo = scope.get<PickStockMainDataRealtimeRepository>()
    GetPickStockDataUseCase(
        dtnoPickStockListUseCase,
        repo
    )
}
