// Stand-in for the maker's billing library (no registry serves it), written from its callers. There
// is no store here: the connection opens, but the answer is always "unpaid": no purchase ever
// completes and no restore finds one, so purchase and recoverPurchase can only fail (Result<Nothing>
// fits the callers' Result of an authorization). As a store does, it answers on a later turn of the
// main loop, never within the call.
package com.privovio.purchase.usecase

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class BillingUseCase {

    private val connectionEvents = MutableStateFlow<ConnectionEvent>(ConnectionEvent.Disconnected)

    val connectionEventFlow: StateFlow<ConnectionEvent> = connectionEvents

    /**
     * Does nothing while connecting or connected.
     */
    fun startConnection(activity: Activity) {
        if (connectionEvents.value == ConnectionEvent.Disconnected || connectionEvents.value is ConnectionEvent.Error) {
            connectionEvents.value = ConnectionEvent.Connecting
            connectionEvents.value = ConnectionEvent.Connected
        }
    }

    fun endConnection() {
        if (connectionEvents.value == ConnectionEvent.Connected) {
            connectionEvents.value = ConnectionEvent.Disconnecting
            connectionEvents.value = ConnectionEvent.Disconnected
        }
    }

    /**
     * Waits until the connection is open (true) or has failed.
     */
    suspend fun isReadyToPurchase(): Result<Boolean> {
        return when (val event = connectionEvents.first { it == ConnectionEvent.Connected || it is ConnectionEvent.Error }) {
            is ConnectionEvent.Error -> Result.failure(event.error)
            else -> Result.success(true)
        }
    }

    suspend fun purchase(activity: Activity, product: Product): Result<Nothing> {
        storeAnswers()
        return Result.failure(IllegalStateException("${product.productId} was not purchased: no payment was made"))
    }

    suspend fun recoverPurchase(products: List<Product>): Result<Nothing> {
        storeAnswers()
        return Result.failure(NoSuchElementException("No purchase of ${products.map { it.productId }} to restore"))
    }

    /** The store's answer comes back through the main loop, after what the caller does meanwhile. */
    private suspend fun storeAnswers() = suspendCancellableCoroutine<Unit> { answer ->
        Handler(Looper.getMainLooper()).post { if (answer.isActive) answer.resume(Unit) }
    }
}
