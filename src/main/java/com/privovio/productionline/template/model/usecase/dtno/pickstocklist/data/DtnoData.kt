/*
 * Holds one table as column titles plus a list of strings.
 */
package com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data

data class DtnoData(
    val title: String,
    val data: List<String>
)
