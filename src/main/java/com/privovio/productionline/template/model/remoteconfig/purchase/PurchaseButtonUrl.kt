/*
 * Remote config key typed String, so remapBy reads it with getString.
 */
package com.privovio.productionline.template.model.remoteconfig.purchase

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class PurchaseButtonUrl : RemoteConfigKey<String>(PURCHASE_BUTTON_URL)
