/*
 * Builds a BaseInformationViewModel for Koin by resolving a BaseInformationRepository from the
 * given scope and passing it as the only constructor argument, ignoring the definition parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.baseinformation.BaseInformationRepository
import com.privovio.productionline.template.view.stockinfo.baseinformation.BaseInformationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 個股資訊 - 基本資訊
 *
 */
internal object BaseInformationViewModelDefinition :
    Function2<Scope, DefinitionParameters, BaseInformationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BaseInformationViewModel {
        // Koin throws here if no BaseInformationRepository definition is visible from this scope.
        val repository = scope.get<BaseInformationRepository>()
        return BaseInformationViewModel(
            baseInformationRepository = repository
        )
    }
}
