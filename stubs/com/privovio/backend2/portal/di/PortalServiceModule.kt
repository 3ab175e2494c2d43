// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.portal.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.portal.service.PortalService
import com.privovio.backend2.portal.service.PortalWeb
import com.privovio.backend2.portal.service.PortalWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val portalServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(PortalService::class.java) }
    single<PortalWeb> { PortalWebImpl(get()) }
}
