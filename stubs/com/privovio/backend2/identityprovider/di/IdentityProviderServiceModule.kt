// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.identityprovider.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.identityprovider.service.IdentityProviderService
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.identityprovider.service.IdentityProviderWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val identityProviderServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(IdentityProviderService::class.java) }
    single<IdentityProviderWeb> { IdentityProviderWebImpl(get(), get(BACKEND2_SETTING)) }
}
