/*
 * Registers Koin singletons for remote config: a generic IRemoteConfig plus one typed wrapper per
 * feature area. Every entry uses the default FirebaseRemoteConfig instance, so all of them read
 * the same fetched values. Koin builds each one the first time it is requested.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.remoteconfig.marketingtool.MarketingToolRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.purchase.PurchaseRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.serialnumber.SerialNumberRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.trial.long_.LongTrialRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.trial.short_.ShortTrialRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.trial.stockinfo.StockInfoTrialRemoteConfig
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val templateRemoteConfigModule = module {

    // Bound to the IRemoteConfig interface so callers depend on it. androidApplication() throws
    // unless Koin was started with an Android context.
    single<IRemoteConfig> {
        RemoteConfigImpl(
            androidApplication(),
            FirebaseRemoteConfig.getInstance()
        )
    }

    // Only this wrapper needs Gson, which comes from the Koin graph. If no loaded module defines
    // Gson, the first request for this wrapper throws.
    single {
        MarketingToolRemoteConfig(
            FirebaseRemoteConfig.getInstance(),
            get<Gson>()
        )
    }

    single {
        PurchaseRemoteConfig(
            FirebaseRemoteConfig.getInstance()
        )
    }

    single {
        SerialNumberRemoteConfig(
            FirebaseRemoteConfig.getInstance()
        )
    }

    single {
        LongTrialRemoteConfig(
            FirebaseRemoteConfig.getInstance()
        )
    }

    single {
        ShortTrialRemoteConfig(
            FirebaseRemoteConfig.getInstance()
        )
    }

    single {
        StockInfoTrialRemoteConfig(
            FirebaseRemoteConfig.getInstance()
        )
    }
}
