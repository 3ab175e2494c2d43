/*
 * Builds the remote ocean mobile data source from Koin's Android context plus one more dependency
 * resolved by type.
 */
package com.privovio.community.di

import com.privovio.community.source.remote.service.mobile.ocean.RemoteOceanMobileDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RemoteOceanMobileDataSourceDefinition :
    (Scope, DefinitionParameters) -> RemoteOceanMobileDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteOceanMobileDataSource {
        // androidContext() fails if Koin was started without an Android context, and the
        // definition parameters are never read.
        return RemoteOceanMobileDataSource(
            scope.androidContext(),
            scope.get()
        )
    }
}
