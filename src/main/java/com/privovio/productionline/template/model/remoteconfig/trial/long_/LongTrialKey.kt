package com.privovio.productionline.template.model.remoteconfig.trial.long_

//Firebase RemoteConfig 試用狀態
const val LONG_STRATEGY_TRIAL_STATUS = "bStrategyTrialStatus"

//Firebase RemoteConfig 試用文案
const val LONG_STRATEGY_TRIAL_KEY = "bStrategyTrialKey"

//Firebase RemoteConfig 試用文字
const val LONG_STRATEGY_TRIAL_TEXT = "bStrategyTrialText"

//Firebase RemoteConfig 試用按鈕
const val LONG_STRATEGY_TRIAL_BUTTON_UP = "bStrategyTrialButtonUp"

//Firebase RemoteConfig 追縱文案
const val LONG_STRATEGY_TRIAL_BUTTON_DOWN = "bStrategyTrialButtonDown"

//Firebase RemoteConfig 試用模式
const val LONG_STRATEGY_TRIAL_BUTTON_CONTROL = "bStrategyTrialButtonControl"

//Firebase RemoteConfig 試用Link
const val LONG_STRATEGY_TRIAL_BUTTON_UP_LINK = "bStrategyTrialButtonUpLink"

//Firebase RemoteConfig 試用Title
const val LONG_STRATEGY_TRIAL_TITLE = "bStrategyTrialTitle"
