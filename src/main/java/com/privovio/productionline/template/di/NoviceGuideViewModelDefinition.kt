/*
 * Koin definition that builds a NoviceGuideViewModel from a UseRecordRepository and a User, both
 * resolved from the supplied scope. The definition parameters go unused.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.userecord.UseRecordRepository
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.noviceguide.NoviceGuideViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoviceGuideViewModelDefinition : Function2<Scope, DefinitionParameters, NoviceGuideViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): NoviceGuideViewModel {

        val useRecordRepository: UseRecordRepository = scope.get()
        // The User comes from the same scope, so this view model receives whichever User instance
        // that scope's definition returns.
        val user: User = scope.get()

        return NoviceGuideViewModel(
            useRecordRepository = useRecordRepository,
            user = user
        )
    }
}
