// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.extension

import com.google.gson.JsonParser
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import retrofit2.Response

/**
 * Returns this response when its status is 2xx; otherwise throws [ServerException] with the code
 * and message of the server's error body (`{"code": …, "message": …}`), or with the HTTP status
 * and message when the body says nothing.
 */
fun <T> Response<T>.checkIsSuccessful(): Response<T> {
    if (isSuccessful) return this
    val error = runCatching { errorBody()?.string() }.getOrNull()
    val json = runCatching { JsonParser.parseString(error).asJsonObject }.getOrNull()
    val code = runCatching { json?.get("code")?.asInt }.getOrNull() ?: code()
    val message = runCatching { json?.get("message")?.asString }.getOrNull() ?: message()
    throw ServerException(code, message)
}

/** The body of this response; throws [EmptyBodyException] when there is none. */
fun <T> Response<T>.requireBody(): T = body() ?: throw EmptyBodyException()
