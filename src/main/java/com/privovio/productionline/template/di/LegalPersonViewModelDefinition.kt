/*
 * Creates LegalPersonViewModel instances when Koin calls invoke with a scope and parameters. All
 * three collaborators (the K-line repository, the K-line use case and the sub-combination
 * provider) are pulled from that same scope, so each must be registered there. The definition
 * parameters are never read.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.stockinfo.kline.KLineRepository
import com.privovio.productionline.template.model.usecase.stockinfo.kline.KLineUseCase
import com.privovio.productionline.template.view.stockinfo.legalpersion.LegalPersonViewModel
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombinationProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 個股資訊 - 籌碼
 *
 */
internal object LegalPersonViewModelDefinition :
    Function2<Scope, DefinitionParameters, LegalPersonViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LegalPersonViewModel {
        val repository = scope.get<KLineRepository>()
        val kLineUseCase = scope.get<KLineUseCase>()
        val kLineSubCombinationProvider = scope.get<KLineSubCombinationProvider>()
        // Named arguments bind each dependency to its constructor slot independently of the
        // constructor's declared parameter order.
        return LegalPersonViewModel(
            kLineRepository = repository,
            kLineUseCase = kLineUseCase,
            kLineSubCombinationProvider = kLineSubCombinationProvider
        )
    }
}
