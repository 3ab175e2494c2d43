// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.extension

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.privovio.backend2.base.model.response.dtno.DtnoData

/**
 * The table as a JSON array with one object per row, keyed by the column titles (a missing cell
 * is an empty string), ready for Gson to read into row classes.
 */
fun DtnoData.toJsonArrayString(): String {
    val columns = title.orEmpty()
    val array = JsonArray()
    data.orEmpty().forEach { row ->
        val item = JsonObject()
        columns.forEachIndexed { index, name -> item.addProperty(name, row?.getOrNull(index) ?: "") }
        array.add(item)
    }
    return array.toString()
}
