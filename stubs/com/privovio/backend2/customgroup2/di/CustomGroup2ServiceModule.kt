// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.customgroup2.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.customgroup2.service.CustomGroup2Service
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.CustomGroup2WebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val customGroup2ServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(CustomGroup2Service::class.java) }
    single<CustomGroup2Web> { CustomGroup2WebImpl(get()) }
}
