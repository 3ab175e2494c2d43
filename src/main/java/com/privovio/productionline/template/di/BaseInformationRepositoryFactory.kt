/*
 * Builds a BaseInformationRepositoryImpl for Koin. The gson, realTimeAfterMarketWeb,
 * entityDatabase and sharedPreferences arguments are resolved from the scope by their parameter
 * types, while the CacheTimeCalculator is created here around a clock lambda.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.repository.baseinformation.BaseInformationRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.util.Calendar

internal object BaseInformationRepositoryFactory :
    (Scope, DefinitionParameters) -> BaseInformationRepositoryImpl {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BaseInformationRepositoryImpl {
        return BaseInformationRepositoryImpl(
            gson = scope.get(),
            realTimeAfterMarketWeb = scope.get(),
            entityDatabase = scope.get(),
            cacheTimeCalculator = CacheTimeCalculator(
                {
                    Calendar.getInstance()
                        .getTaiwanTime()
                }),
            sharedPreferences = scope.get()
        )
    }

}
