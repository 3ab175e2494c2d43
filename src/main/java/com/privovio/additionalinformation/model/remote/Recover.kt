package com.privovio.additionalinformation.model.remote

import kotlin.reflect.KClass

/**
 * How an additional channel recovers its data from the history service: the data type, the
 * columns of its rows (in the parser's order) and, per kind, the key path or the query types.
 */
sealed class Recover(
    open val dataType: String,
    open val columns: List<String>
) {
    /**
     * Every key of the data type at once.
     */
    data class All(
        override val dataType: String,
        override val columns: List<String>
    ) : Recover(dataType, columns)

    /**
     * One key per subscribed target.
     */
    data class Target(
        override val dataType: String,
        override val columns: List<String>,
        val keyNamePath: List<String>
    ) : Recover(dataType, columns)

    /**
     * Several rows per target; realtime data of [referenceType] is merged into them.
     */
    data class Multiple(
        override val dataType: String,
        override val columns: List<String>,
        val keyNamePath: List<String>,
        val referenceType: KClass<*>? = null
    ) : Recover(dataType, columns)

    /**
     * A query by request and response type.
     */
    data class OtherQuery(
        val requestType: String,
        val responseType: String,
        override val columns: List<String>,
        val referenceType: KClass<*>
    ) : Recover(requestType, columns)

    /**
     * A paged query: [initCount] items at first, [nextCount] per further page.
     */
    data class History(
        val requestType: String,
        val responseType: String,
        override val columns: List<String>,
        val referenceType: KClass<*>,
        val initCount: Int,
        val nextCount: Int
    ) : Recover(requestType, columns)
}
