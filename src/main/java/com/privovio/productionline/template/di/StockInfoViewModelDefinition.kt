/*
 * Builds StockInfoViewModel from scope lookups mixed with caller-supplied definition parameters.
 * The realtime repository comes from a separately named manager scope, while the use cases and
 * user come from the scope given to invoke. Five positional parameters fill the remaining slots in
 * the order 1, 4, 2, 3, 5, so callers must supply them accordingly.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.stockinfo.StockInfoMainRealtimeDataRepository
import com.privovio.productionline.template.model.repository.stockinfo.StockInfoUseCase
import com.privovio.productionline.template.model.usecase.dynamiclink.DynamicLinkGeneratorUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockInfoViewModelDefinition :
    Function2<Scope, DefinitionParameters, StockInfoViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockInfoViewModel {
        // getOrCreateScope returns the existing scope for MANAGER_SCOPE_ID when one exists, so
        // repeated calls reach the same manager scope instead of creating one each time.
        val realtimeDataRepository =
            scope.getKoin().getOrCreateScope(
                MANAGER_SCOPE_ID,
                MANAGER_SCOPE_NAME
            )
                .get<StockInfoMainRealtimeDataRepository>()
        val useCase = scope.get<StockInfoUseCase>()
        val linkGeneratorUseCase = scope.get<DynamicLinkGeneratorUseCase>()
        val user = scope.get<User>()
        // 傳入參數：第 1、4 個為清單，第 2 個為整數，第 3、5 個為布林
        return StockInfoViewModel(
            realtimeDataRepository,
            useCase,
            linkGeneratorUseCase,
            parameters.component1(),
            parameters.component4(),
            parameters.component2(),
            parameters.component3(),
            user,
            parameters.component5()
        )
    }
}
