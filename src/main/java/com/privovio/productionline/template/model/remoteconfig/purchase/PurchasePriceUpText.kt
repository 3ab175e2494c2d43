/*
 * Remote config key typed String, so remapBy reads it with getString.
 */
package com.privovio.productionline.template.model.remoteconfig.purchase

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class PurchasePriceUpText : RemoteConfigKey<String>(PURCHASE_PRICE_UP_TEXT)
