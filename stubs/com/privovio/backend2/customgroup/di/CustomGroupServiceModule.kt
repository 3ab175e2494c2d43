// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.customgroup.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.customgroup.service.CustomGroupService
import com.privovio.backend2.customgroup.service.CustomGroupWeb
import com.privovio.backend2.customgroup.service.CustomGroupWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val customGroupServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(CustomGroupService::class.java) }
    single<CustomGroupWeb> { CustomGroupWebImpl(get()) }
}
