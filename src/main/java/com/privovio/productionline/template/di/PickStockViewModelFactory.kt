/*
 * Assembles a PickStockViewModel for Koin from four scoped dependencies. Each is resolved by an
 * explicit type first, then passed in the constructor's own order, which differs from the
 * resolution order.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.marketingtool.marquee.MarketingToolMarqueeUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.pickstock.PickStockViewModel
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSettingProvider
import com.privovio.productionline.template.view.search.data.SearchStyleSetting

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PickStockViewModelFactory: (Scope, DefinitionParameters) -> PickStockViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PickStockViewModel {
        val user = scope.get<User>()
        val marketingToolMarqueeUseCase = scope.get<MarketingToolMarqueeUseCase>()
        // Only the provider's dtnoDataSetting property is passed on; the provider itself is not
        // kept.
        val dtnoDataSetting = scope.get<DtnoDataSettingProvider>().dtnoDataSetting
        val setting = scope.get<SearchStyleSetting>()
        // The arguments go in the order setting, dtnoDataSetting, user, use case; keep this
        // aligned if the constructor signature changes.
        return PickStockViewModel(
            setting,
            dtnoDataSetting,
            user,
            marketingToolMarqueeUseCase
        )
    }
}
