// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.trial.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.trial.service.TrialService
import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.backend2.trial.service.TrialWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val trialServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(TrialService::class.java) }
    single<TrialWeb> { TrialWebImpl(get()) }
}
