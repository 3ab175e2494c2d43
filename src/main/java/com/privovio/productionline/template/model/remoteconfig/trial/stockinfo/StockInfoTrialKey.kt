/*
 * Remote Config key reading the trial key constant as a String.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.stockinfo

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class StockInfoTrialKey : RemoteConfigKey<String>(STOCK_INFO_TRIAL_KEY)
