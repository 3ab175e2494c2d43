package com.privovio.loginlibrary.module.service.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One backend request of the login module: it runs off the main thread and hands its outcome to
 * the [ServiceResultEvent] set before it starts.
 */
abstract class BaseService<I, O> {

    private var resultEvent: ServiceResultEvent<O>? = null

    fun setResultEvent(event: ServiceResultEvent<O>) {
        resultEvent = event
    }

    /** The request itself; a failure is thrown. */
    protected abstract suspend fun request(input: I, serviceManager: ServiceManager): O

    fun startGetServiceBackgroundThread(input: I, serviceManager: ServiceManager) {
        val event = resultEvent
        serviceManager.scope.launch {
            val result = runCatching { request(input, serviceManager) }
            withContext(Dispatchers.Main) {
                result.fold(onSuccess = { event?.onSuccess(it) }, onFailure = { event?.onFailure(it) })
            }
        }
    }
}
