/*
 * Wraps one DtnoDataSetting in Koin DefinitionParameters each time it is invoked, matching the
 * parameters lambda a caller passes when requesting a dependency.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal class DtnoParametersDefinition(private val dtnoDataSetting: DtnoDataSetting) :
    Function0<DefinitionParameters> {
    override fun invoke(): DefinitionParameters = parametersOf(dtnoDataSetting)
}
