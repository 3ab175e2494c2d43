// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.profile.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.profile.service.ProfileService
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.ProfileWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val profileServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(ProfileService::class.java) }
    single<ProfileWeb> { ProfileWebImpl(get(), get(BACKEND2_GSON)) }
}
