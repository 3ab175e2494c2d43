/*
 * Remote config key names for the purchase button and price texts, each given to one key class.
 */
package com.privovio.productionline.template.model.remoteconfig.purchase

const val PURCHASE_BUTTON_URL = "iapButtonUrl"

const val PURCHASE_BUTTON_TEXT = "iapButton"

const val PURCHASE_BUTTON_ENABLE = "iapButtonControl"

const val PURCHASE_PRICE_UP_TEXT = "iapTextUp"

const val PURCHASE_PRICE_DOWN_TEXT = "iapTextDown"
