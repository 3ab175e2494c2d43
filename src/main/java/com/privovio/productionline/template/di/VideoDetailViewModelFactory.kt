/*
 * Creates a VideoDetailViewModel for Koin with its sole dependency taken from the scope by type
 * inference. Definition parameters are not consulted.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.web.videoweb.VideoDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoDetailViewModelFactory:  (Scope, DefinitionParameters) -> VideoDetailViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoDetailViewModel {
        return VideoDetailViewModel(
            scope.get()
        )
    }
}
