package com.privovio.loginlibrary.module.service.base

/**
 * The outcome of a [BaseService], given on the main thread.
 */
interface ServiceResultEvent<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable)
}
