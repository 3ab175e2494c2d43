/*
 * Maps each of the four dispatcher roles onto the standard coroutine dispatchers, with compute
 * work sent to Dispatchers.Default and main to the UI thread.
 */
package com.privovio.community_white_list.utils

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DefaultDispatcherProvider : DispatcherProvider {

    override fun main(): CoroutineDispatcher = Dispatchers.Main

    override fun io(): CoroutineDispatcher = Dispatchers.IO

    override fun compute(): CoroutineDispatcher = Dispatchers.Default

    override fun unconfined(): CoroutineDispatcher = Dispatchers.Unconfined

}
