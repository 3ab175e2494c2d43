/*
 * Declares the Remote Config parameter names for the short-strategy trial. Each key class in this
 * package passes one of these strings as its keyName, and ShortTrialRemoteConfig reads the
 * parameters by those names.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.short_

const val SHORT_STRATEGY_TRIAL_KEY = "sStrategyTrialKey"
const val SHORT_STRATEGY_TRIAL_STATUS = "sStrategyTrialStatus"
const val SHORT_STRATEGY_TRIAL_TITLE = "sStrategyTrialTitle"
const val SHORT_STRATEGY_TRIAL_TEXT = "sStrategyTrialText"
const val SHORT_STRATEGY_TRIAL_BUTTON_UP = "sStrategyTrialButtonUp"
const val SHORT_STRATEGY_TRIAL_BUTTON_DOWN = "sStrategyTrialButtonDown"
const val SHORT_STRATEGY_TRIAL_BUTTON_CONTROL = "sStrategyTrialButtonControl"
const val SHORT_STRATEGY_TRIAL_BUTTON_UP_LINK = "sStrategyTrialButtonUpLink"
