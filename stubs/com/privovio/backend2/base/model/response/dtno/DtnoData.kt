// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.model.response.dtno

/** A table from the after-market data service: column names and rows of cell strings. */
class DtnoData(
    val title: List<String>? = null,
    val data: List<List<String>?>? = null
)
