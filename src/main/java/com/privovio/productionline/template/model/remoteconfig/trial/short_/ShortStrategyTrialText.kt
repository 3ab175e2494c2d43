package com.privovio.productionline.template.model.remoteconfig.trial.short_

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * 空方策略試用文字
 */
class ShortStrategyTrialText : RemoteConfigKey<String>(keyName = SHORT_STRATEGY_TRIAL_TEXT)
