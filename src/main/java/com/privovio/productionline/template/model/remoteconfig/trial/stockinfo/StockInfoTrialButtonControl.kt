/*
 * Remote Config key binding the button-control constant to a Long value.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.stockinfo

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class StockInfoTrialButtonControl : RemoteConfigKey<Long>(STOCK_INFO_TRIAL_BUTTON_CONTROL)
