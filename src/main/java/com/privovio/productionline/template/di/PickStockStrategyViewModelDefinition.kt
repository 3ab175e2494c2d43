/*
 * Registers a Koin module that builds PickStockStrategyViewModel from a caller-supplied setting
 * list, the User, four trial-related use cases and a tab-visibility value. That value is taken
 * from DtnoDataSettingProvider once, at creation, so the view model receives the result rather
 * than the provider itself.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.trial.DecreaseTrialQuotaUseCase
import com.privovio.productionline.template.model.usecase.trial.GetLongStrategyTrialConfigUseCase
import com.privovio.productionline.template.model.usecase.trial.GetShortStrategyTrialConfigUseCase
import com.privovio.productionline.template.model.usecase.trial.IsShowTrialDialogUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.pickstock.PickStockStrategyViewModel
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSettingProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val pickStockStrategyViewModelDefinition: Module = module {
    viewModel { parameters ->
        val isTabLayoutVisible = get<DtnoDataSettingProvider>().isTabLayoutVisible()
        val user: User = get()
        val getLongStrategyTrialConfigUseCase: GetLongStrategyTrialConfigUseCase = get()
        val getShortStrategyTrialConfigUseCase: GetShortStrategyTrialConfigUseCase = get()
        val decreaseTrialQuotaUseCase: DecreaseTrialQuotaUseCase = get()
        val isShowTrialDialogUseCase: IsShowTrialDialogUseCase = get()

        PickStockStrategyViewModel(
            dtnoSettingList = parameters.component1(),
            user = user,
            isTabLayoutVisible = isTabLayoutVisible,
            getLongStrategyTrialConfigUseCase = getLongStrategyTrialConfigUseCase,
            getShortStrategyTrialConfigUseCase = getShortStrategyTrialConfigUseCase,
            decreaseTrialQuotaUseCase = decreaseTrialQuotaUseCase,
            isShowTrialDialogUseCase = isShowTrialDialogUseCase,
        )
    }
}
