/*
 * Key for the serialStatus remote value, typed Long through its generic argument.
 */
package com.privovio.productionline.template.model.remoteconfig.serialnumber

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class SerialNumberStatus : RemoteConfigKey<Long>(SERIAL_STATUS)
