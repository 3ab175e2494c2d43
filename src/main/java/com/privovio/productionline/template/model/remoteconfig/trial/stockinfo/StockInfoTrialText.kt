/*
 * Remote Config key reading the trial text constant as a String.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.stockinfo

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class StockInfoTrialText : RemoteConfigKey<String>(STOCK_INFO_TRIAL_TEXT)
