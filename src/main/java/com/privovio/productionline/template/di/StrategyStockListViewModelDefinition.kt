/*
 * Koin definition for StrategyStockListViewModel. The caller passes a DtnoDataSetting and a
 * Boolean. The setting is forwarded as a definition parameter to both the pick-stock list use case
 * and the pick-stock data use case, while the User, sort and filter use cases are resolved from
 * the scope without parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.DtnoPickStockListUseCase
import com.privovio.productionline.template.model.usecase.pickstock.GetPickStockDataUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.pickstock.StrategyStockListViewModel
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import com.privovio.productionline.template.view.pickstock.usecase.FilterPickStockListUseCase
import com.privovio.productionline.template.view.pickstock.usecase.SortListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StrategyStockListViewModelDefinition : Function2<Scope, DefinitionParameters, StrategyStockListViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StrategyStockListViewModel {
        // Order matters: position 0 must be the DtnoDataSetting and position 1 the Boolean, which
        // reaches the view model as isForceUnLockShowData.
        val (dtnoDataSetting: DtnoDataSetting, isForPickSunProgram: Boolean) = parameters

        // Both use cases receive the same setting instance that the view model itself holds, so
        // all three are built for one setting.
        val strategyListUseCase: DtnoPickStockListUseCase = scope.get(
            parameters = DtnoPickStockListUseCaseParameters(
                dtnoDataSetting = dtnoDataSetting
            )
        )
        val user: User = scope.get()

        val getPickStockDataUseCase: GetPickStockDataUseCase = scope.get(
            parameters = GetPickStockDataUseCaseParameters(
                dtnoDataSetting = dtnoDataSetting
            )
        )
        val sortListUseCase: SortListUseCase = scope.get()
        val filterPickStockListUseCase: FilterPickStockListUseCase = scope.get()

        return StrategyStockListViewModel(
            dtnoDataSetting = dtnoDataSetting,
            dtnoPickStockListUseCase = strategyListUseCase,
            getPickStockDataUseCase = getPickStockDataUseCase,
            filterPickStockListUseCase = filterPickStockListUseCase,
            sortListUseCase = sortListUseCase,
            user = user,
            isForceUnLockShowData = isForPickSunProgram
        )
    }
}
