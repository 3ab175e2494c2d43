/*
 * Remote Config key reading the button-up constant as a String.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.stockinfo

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class StockInfoTrialButtonUp : RemoteConfigKey<String>(STOCK_INFO_TRIAL_BUTTON_UP)
