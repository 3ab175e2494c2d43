/*
 * Koin module that binds the phone-authentication cache and remote data sources to their
 * implementations, so callers inject them by interface type.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.ocean.service.OceanWeb
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationCacheDataSource
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationCacheDataSourceImpl
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRemoteDataSource
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRemoteDataSourceImpl
import org.koin.dsl.module

val templateDataSourceModule = module {
    // A single cache instance is shared by every injector, so its contents last for the life of
    // the Koin container.
    single<PhoneAuthenticationCacheDataSource> {
        return@single PhoneAuthenticationCacheDataSourceImpl()
    }

    // Creates a new remote data source on each injection, wired to whichever OceanWeb Koin
    // resolves; OceanWeb must be registered elsewhere.
    factory<PhoneAuthenticationRemoteDataSource> {
        return@factory PhoneAuthenticationRemoteDataSourceImpl(oceanWeb = get<OceanWeb>())
    }
}
