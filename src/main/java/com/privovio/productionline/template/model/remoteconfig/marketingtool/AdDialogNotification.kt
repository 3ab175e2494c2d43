/*
 * Declares a Long-typed remote-config key built on AD_DIALOG_NOTIFICATION_KEY, whose values
 * MarketingToolDialogConfig compares against its schedule constants.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class AdDialogNotification : RemoteConfigKey<Long>(AD_DIALOG_NOTIFICATION_KEY)
