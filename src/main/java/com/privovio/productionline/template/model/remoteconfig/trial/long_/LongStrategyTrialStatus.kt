/*
 * Declares a Long-typed remote config key whose name is LONG_STRATEGY_TRIAL_STATUS.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.long_

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class LongStrategyTrialStatus: RemoteConfigKey<Long>(
    keyName = LONG_STRATEGY_TRIAL_STATUS
)
