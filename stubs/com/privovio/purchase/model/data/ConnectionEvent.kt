// Stand-in for the maker's billing library (no registry serves it), written from its callers: the
// states of the connection to the store.
package com.privovio.purchase.model.data

sealed class ConnectionEvent {

    object Connecting : ConnectionEvent()

    object Connected : ConnectionEvent()

    object Disconnecting : ConnectionEvent()

    object Disconnected : ConnectionEvent()

    data class Error(val error: Throwable) : ConnectionEvent()
}
