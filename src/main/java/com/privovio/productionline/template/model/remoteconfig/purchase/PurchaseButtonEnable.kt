/*
 * Remote config key typed Long, so remapBy reads it with getLong.
 */
package com.privovio.productionline.template.model.remoteconfig.purchase

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class PurchaseButtonEnable : RemoteConfigKey<Long>(PURCHASE_BUTTON_ENABLE)
