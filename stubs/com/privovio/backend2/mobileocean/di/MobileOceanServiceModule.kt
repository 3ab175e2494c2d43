// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.mobileocean.service.MobileOceanService
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.MobileOceanWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val mobileOceanServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(MobileOceanService::class.java) }
    single<MobileOceanWeb> { MobileOceanWebImpl(get(), get(BACKEND2_GSON)) }
}
