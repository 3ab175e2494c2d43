// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.additioninformationrevisit.service.api

/** One processing step the server applies to a query's rows (e.g. a sort or a filter), by name. */
data class RequestStep(
    val name: String,
    val arguments: List<String> = emptyList()
)

/** A query of the additional-information service; the answer is rows of cell strings. */
data class OtherQueryParam(
    val requestType: String,
    val responseType: String,
    val columns: List<String>,
    val param: String,
    val steps: List<RequestStep>
)

/** A query of several keys' data at once. */
data class MultipleParam(
    val dataType: String,
    val columns: List<String>,
    val keyNamePath: List<String>,
    val param: String,
    val steps: List<RequestStep>
)
