// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.media.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.media.service.MediaService
import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.media.service.MediaWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val mediaServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(MediaService::class.java) }
    single<MediaWeb> { MediaWebImpl(get()) }
}
