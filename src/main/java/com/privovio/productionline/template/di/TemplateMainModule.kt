/*
 * Registers the template app's storage, user, JSON and link-parsing objects for Koin injection.
 * Definitions marked single are built once, lazily on first request, and then shared; factory
 * definitions are rebuilt on every injection. Dependencies come from get(), so the one Gson
 * instance feeds both parsers and UserSP feeds User.
 */
package com.privovio.productionline.template.di

import android.content.Context
import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.targettype.dymamiclink.DynamicLinkParser
import com.privovio.productionline.template.model.targettype.pushnotification.PushNotificationParser
import com.privovio.productionline.template.model.usecase.dynamiclink.data.DynamicLinkDataProvider
import com.privovio.productionline.template.model.usecase.dynamiclink.data.DynamicLinkDataProviderImpl
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.model.user.UserSP
import com.privovio.productionline.template.model.forum.ForumWhiteListResultListenerImpl
import com.example.forum.model.callback.ForumWhiteListResultListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.GsonBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val templateMainModule = module {
    // Two separate private preference files keep local data and user data apart.
    single {
        LocalSP(androidContext().getSharedPreferences("local_sp", Context.MODE_PRIVATE))
    }
    single {
        UserSP(androidContext().getSharedPreferences("user_sp", Context.MODE_PRIVATE))
    }
    single {
        User(
            userSP = get(),
            loginLibrarySharedPreferenceManager = get()
        )
    }
    // Lenient parsing accepts loosely formed JSON. Nulls are written out, and NaN or Infinity
    // serialize instead of throwing.
    single {
        GsonBuilder()
            .setLenient()
            .serializeNulls()
            .serializeSpecialFloatingPointValues()
            .create()
    }
    // Each injection gets a new parser, and each one wraps the default FirebaseDynamicLinks
    // instance.
    factory {
        DynamicLinkParser(
            firebaseDynamicLinks = FirebaseDynamicLinks.getInstance(),
            gson = get()
        )
    }
    factory {
        PushNotificationParser(
            gson = get()
        )
    }
    // The resource strings are read only once, when this singleton is first created.
    single<DynamicLinkDataProvider> {
        DynamicLinkDataProviderImpl(
            dynamicLinkHost = androidContext().getString(R.string.template_dynamic_link_host),
            iosAppStoreId = androidContext().getString(R.string.template_ios_store_id),
            iosBundleId = androidContext().getString(R.string.template_ios_app_build_id)
        )
    }
    factory<ForumWhiteListResultListener> {
        ForumWhiteListResultListenerImpl()
    }
}
