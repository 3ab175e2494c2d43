/*
 * Remote Config key binding the button-down constant to a String value.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.stockinfo

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class StockInfoTrialButtonDown : RemoteConfigKey<String>(STOCK_INFO_TRIAL_BUTTON_DOWN)
