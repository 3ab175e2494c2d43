// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.ocean.service.OceanService
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.OceanWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val oceanServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(OceanService::class.java) }
    single<OceanWeb> { OceanWebImpl(get()) }
}
