/*
 * Creates a DynamicLinkGeneratorUseCaseImpl for Koin by resolving its single
 * DynamicLinkDataProvider dependency from the supplied Scope and passing it to the constructor.
 * invoke's Scope and DefinitionParameters arguments match the shape Koin expects of a definition.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.dynamiclink.DynamicLinkGeneratorUseCaseImpl
import com.privovio.productionline.template.model.usecase.dynamiclink.data.DynamicLinkDataProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DynamicLinkGeneratorUseCaseImplProvider: Function2<Scope, DefinitionParameters, DynamicLinkGeneratorUseCaseImpl>{
    override fun invoke(scope: Scope, parameterHolder: DefinitionParameters): DynamicLinkGeneratorUseCaseImpl {
        val dynamicLinkDataProvider = scope.get<DynamicLinkDataProvider>()
        return DynamicLinkGeneratorUseCaseImpl(dynamicLinkDataProvider)
    }
}
