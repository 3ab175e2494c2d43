/*
 * Remote Config key reading the trial title constant as a String.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.stockinfo

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class StockInfoTrialTitle : RemoteConfigKey<String>(STOCK_INFO_TRIAL_TITLE)
