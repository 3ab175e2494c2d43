/*
 * Declares a suspending lookup that implementations use to supply the serial number configuration.
 */
package com.privovio.productionline.template.model.repository.serialnumber

import com.privovio.productionline.template.model.remoteconfig.serialnumber.data.SerialNumberConfig

interface SerialNumberRepository {

    suspend fun getSerialConfig(): SerialNumberConfig

}
