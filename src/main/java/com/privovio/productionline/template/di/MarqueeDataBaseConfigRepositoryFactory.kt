/*
 * Builds a MarqueeDataBaseConfigRepositoryImpl from the database's marketingToolMarqueeDao plus
 * the user and Gson instances resolved from the Koin scope. Each scope.get infers its type from
 * the constructor parameter it fills.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.marketingtool.marquee.MarqueeDataBaseConfigRepositoryImpl
import com.privovio.productionline.template.model.room.EntityDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarqueeDataBaseConfigRepositoryFactory : (Scope, DefinitionParameters) -> MarqueeDataBaseConfigRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarqueeDataBaseConfigRepositoryImpl {
        return MarqueeDataBaseConfigRepositoryImpl(
            marketingToolMarqueeDao = scope.get<EntityDatabase>().marketingToolMarqueeDao(),
            user = scope.get(),
            gson = scope.get()
        )
    }
}
