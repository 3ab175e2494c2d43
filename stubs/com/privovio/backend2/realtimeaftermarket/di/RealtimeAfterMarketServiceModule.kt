// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.realtimeaftermarket.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketService
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val realtimeAfterMarketServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(RealTimeAfterMarketService::class.java) }
    single<RealTimeAfterMarketWeb> { RealTimeAfterMarketWebImpl(get()) }
}
