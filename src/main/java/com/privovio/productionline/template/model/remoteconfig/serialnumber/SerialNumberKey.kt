/*
 * Defines the serialKey and serialStatus remote config names and a String-typed key for serialKey.
 */
package com.privovio.productionline.template.model.remoteconfig.serialnumber

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

const val SERIAL_KEY = "serialKey"
const val SERIAL_STATUS = "serialStatus"

class SerialNumberKey : RemoteConfigKey<String>(SERIAL_KEY)
