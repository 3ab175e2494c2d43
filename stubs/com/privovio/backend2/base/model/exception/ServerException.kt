// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.model.exception

/** The server refused a request: [code] is its error code (or the HTTP status when it gave none). */
class ServerException(val code: Int, message: String?) : Exception(message) {
    /** Read as text by the community's callers: empty when the server gave none. */
    override val message: String
        get() = super.message.orEmpty()
}

/** A successful response came without the body the call needs. */
class EmptyBodyException : Exception("Response body is empty")
