package com.privovio.productionline.template.model.remoteconfig.trial.short_

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * 空方策略試用標題
 */
class ShortStrategyTrialTitle : RemoteConfigKey<String>(keyName = SHORT_STRATEGY_TRIAL_TITLE)
