/*
 * Creates a KLineUseCaseImpl with its kLineRepository pulled from the Koin scope; it returns the
 * concrete implementation type rather than an interface.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.stockinfo.kline.KLineUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KLineUseCaseDefinition: Function2<Scope, DefinitionParameters, KLineUseCaseImpl>{
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): KLineUseCaseImpl {
        return KLineUseCaseImpl(
            kLineRepository = scope.get()
        )
    }

}
