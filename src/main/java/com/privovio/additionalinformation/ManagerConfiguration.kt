/*
 * Bundles a set of dependencies into one value: an OkHttp WebSocket factory and request, a
 * listener, a web service, a JSON parser, a cache database, lists of data manager factories and
 * reference converters, a setting, two coroutine dispatchers and an RxJava scheduler.
 */
package com.privovio.additionalinformation

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.CacheDatabase
import com.privovio.additionalinformation.model.remote.WebSocketProviderImpl
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.model.setting.Setting
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.Request
import okhttp3.WebSocket

/**
 * As a data class it gets equals, hashCode and copy from these twelve properties, so copy can swap
 * one dependency, such as a dispatcher, and keep the rest.
 */
data class ManagerConfiguration(
    val webSocketFactory: WebSocket.Factory,
    val request: Request,
    val providerListener: WebSocketProviderImpl.WebSocketListener,
    val webImpl: AdditionalInformationRevisitWeb,
    val jsonParser: JsonParser,
    val dataBase: CacheDatabase,
    val dataManagerFactoryList: List<BaseDataManager.Factory>,
    val referenceConverterList: List<ReferenceConverter>,
    val setting: Setting,
    val ioDispatcher: CoroutineDispatcher,
    val operatorDispatcher: CoroutineDispatcher,
    val computationScheduler: Scheduler
)
