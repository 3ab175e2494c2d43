/*
 * Koin definition that returns a new CustomGroupSettingImpl on every invoke, with nothing resolved
 * from the scope.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.data.customgroup.CustomGroupSettingImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomGroupSettingFactory : (Scope, DefinitionParameters) -> CustomGroupSettingImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomGroupSettingImpl {
        return CustomGroupSettingImpl()
    }
}
