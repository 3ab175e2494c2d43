// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.setting.Setting
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

val BACKEND2_SETTING = named("BACKEND2_SETTING")
val BACKEND2_GSON = named("BACKEND2_GSON")
val BACKEND2_RETROFIT = named("BACKEND2_RETROFIT")

/**
 * Sends each request to the domain the setting holds now (it changes after start, when remote
 * config names the server), keeping the request's path and query, and signs it with the member's
 * access token when there is one and the caller set no Authorization of its own.
 */
internal class SettingInterceptor(private val setting: Setting) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        val base = setting.domainUrl.toHttpUrl()
        val url = request.url.newBuilder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .build()
        val builder = request.newBuilder().url(url)
        if (request.header("Authorization") == null && !setting.accessToken.isEmpty()) {
            builder.header("Authorization", setting.accessToken.createAuthorizationBearer())
        }
        return chain.proceed(builder.build())
    }
}

val backendBaseModule = module {
    single(BACKEND2_SETTING) { Setting() }
    single<Gson>(BACKEND2_GSON) { GsonBuilder().create() }
    single(BACKEND2_RETROFIT) {
        val setting = get<Setting>(BACKEND2_SETTING)
        Retrofit.Builder()
            .baseUrl(setting.domainUrl)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(SettingInterceptor(setting))
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(get<Gson>(BACKEND2_GSON)))
            .build()
    }
}
