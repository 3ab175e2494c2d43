/*
 * Declares a String-typed remote config key whose name is LONG_STRATEGY_TRIAL_TITLE.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.long_

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class LongStrategyTrialTitle: RemoteConfigKey<String>(
    keyName = LONG_STRATEGY_TRIAL_TITLE
)
