/*
 * Creates configured channel managers by reflection. managerBuilder returns a Builder that
 * collects data manager factories, the websocket URL and the history service; build loads the
 * subclass named after the manager class plus "_Impl", creates it with its no-argument
 * constructor, and calls init with a ManagerConfiguration before returning it. build needs
 * setRequest and setWebImpl called first; each build makes its own OkHttpClient and cache
 * database.
 */
package com.privovio.additionalinformation

import android.content.Context
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.CacheDatabase
import com.privovio.additionalinformation.model.remote.WebSocketProviderImpl
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.model.setting.Setting
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Makes the managers of the channels.
 */
object AdditionalInformation {

    /**
     * A builder of the manager [clazz], whose generated implementation is `<clazz>_Impl`.
     */
    fun <T : AdditionalInformationManager> managerBuilder(
        context: Context,
        clazz: Class<T>,
        setting: Setting
    ): Builder<T> = Builder(context, clazz, setting)

    /**
     * The internal constructor keeps creation inside this module, going through managerBuilder.
     */
    class Builder<T : AdditionalInformationManager> internal constructor(
        private val context: Context,
        private val clazz: Class<T>,
        private val setting: Setting
    ) {
        // Factories accumulate across calls and are copied into the configuration at build.
        private val dataManagerFactories = mutableListOf<BaseDataManager.Factory>()
        private var url: String? = null
        private var webImpl: AdditionalInformationRevisitWeb? = null

        /**
         * Data managers of their own for the classes the factories support.
         */
        fun addDataManagerFactory(vararg factory: BaseDataManager.Factory): Builder<T> = apply {
            dataManagerFactories.addAll(factory)
        }

        /**
         * The websocket of the realtime channels.
         */
        fun setRequest(url: String): Builder<T> = apply {
            this.url = url
        }

        /**
         * The service the history is fetched from.
         */
        fun setWebImpl(webImpl: AdditionalInformationRevisitWeb): Builder<T> = apply {
            this.webImpl = webImpl
        }

        fun build(): T {
            // Throws IllegalStateException with this message when setRequest was never called;
            // OkHttp also rejects a URL it cannot parse.
            val request = Request.Builder().url(checkNotNull(url) { "setRequest was not called." }).build()
            // For a manager class a.b.MyManager this loads a.b.MyManager_Impl from the same class
            // loader; ClassNotFoundException if no such class exists.
            val implClass = Class.forName(clazz.name + IMPL_SUFFIX, true, clazz.classLoader)
            // Needs a no-argument constructor; cast checks the class really is the requested
            // manager type.
            val manager = clazz.cast(implClass.getDeclaredConstructor().newInstance())
            // init must run before the manager is used, since its lazy provider, factory map and
            // converter map all read this configuration; an empty converter list leaves only the
            // default converters.
            manager.init(
                ManagerConfiguration(
                    webSocketFactory = OkHttpClient(),
                    request = request,
                    providerListener = WebSocketProviderImpl.WebSocketListener(),
                    webImpl = checkNotNull(webImpl) { "setWebImpl was not called." },
                    jsonParser = JsonParser(),
                    dataBase = CacheDatabase.create(context),
                    dataManagerFactoryList = dataManagerFactories.toList(),
                    referenceConverterList = emptyList(),
                    setting = setting,
                    ioDispatcher = Dispatchers.IO,
                    operatorDispatcher = Dispatchers.Default,
                    computationScheduler = Schedulers.computation()
                )
            )
            // Returned already configured, so callers never see an uninitialized manager.
            return manager
        }
    }

    /**
     * Appended to the manager's full class name to find its generated implementation.
     */
    private const val IMPL_SUFFIX = "_Impl"
}
