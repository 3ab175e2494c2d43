/*
 * Remote Config key reading the trial status constant as a Long.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.stockinfo

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class StockInfoTrialStatus : RemoteConfigKey<Long>(STOCK_INFO_TRIAL_STATUS)
