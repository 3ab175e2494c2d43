// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.common.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.common.service.CommonService
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.CommonWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val commonServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(CommonService::class.java) }
    single<CommonWeb> { CommonWebImpl(get()) }
}
