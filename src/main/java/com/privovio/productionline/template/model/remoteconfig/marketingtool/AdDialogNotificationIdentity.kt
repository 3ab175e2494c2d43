/*
 * Declares a Long-typed remote-config key built on AD_DIALOG_NOTIFICATION_IDENTITY_KEY, whose
 * values feed MarketingToolDialogConfig.isTheIdentity.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class AdDialogNotificationIdentity : RemoteConfigKey<Long>(AD_DIALOG_NOTIFICATION_IDENTITY_KEY)
