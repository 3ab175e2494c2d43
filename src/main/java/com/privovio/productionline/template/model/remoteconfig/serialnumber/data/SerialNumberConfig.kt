/*
 * Immutable pair of serial status number and serial key returned by getSerialConfig.
 */
package com.privovio.productionline.template.model.remoteconfig.serialnumber.data

data class SerialNumberConfig(
    val serialStatus: Long,
    val serialKey: String
)
