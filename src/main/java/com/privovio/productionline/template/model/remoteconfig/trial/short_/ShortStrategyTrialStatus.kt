package com.privovio.productionline.template.model.remoteconfig.trial.short_

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * 空方策略試用開關
 */
class ShortStrategyTrialStatus : RemoteConfigKey<Long>(keyName = SHORT_STRATEGY_TRIAL_STATUS)
