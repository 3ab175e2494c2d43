// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.cellphone.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.cellphone.service.CellphoneService
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.CellphoneWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val cellphoneServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(CellphoneService::class.java) }
    single<CellphoneWeb> { CellphoneWebImpl(get()) }
}
