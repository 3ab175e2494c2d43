// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.additioninformationrevisit.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import org.koin.dsl.module
import retrofit2.Retrofit

val additionalInformationRevisitServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(AdditionalInformationRevisitService::class.java) }
    single<AdditionalInformationRevisitWeb> { AdditionalInformationRevisitWebImpl(get()) }
}
