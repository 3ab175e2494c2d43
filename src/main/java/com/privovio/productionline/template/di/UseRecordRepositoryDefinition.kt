/*
 * Koin definition that takes the use-record DAO from the scope's EntityDatabase and returns a new
 * UseRecordRepositoryImpl built on it.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.userecord.UseRecordRepositoryImpl
import com.privovio.productionline.template.model.room.EntityDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UseRecordRepositoryDefinition : (Scope, DefinitionParameters) -> UseRecordRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UseRecordRepositoryImpl {
        // Only this DAO reaches the repository; the database object itself is not kept.
        val entityDao = scope.get<EntityDatabase>().useRecordEntityDao()
        return UseRecordRepositoryImpl(useRecordEntityDao = entityDao)
    }
}
