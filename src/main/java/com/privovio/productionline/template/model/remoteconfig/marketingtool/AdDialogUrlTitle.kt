/*
 * Declares a String-typed remote-config key built on AD_DIALOG_URL_TITLE_KEY; each construction
 * creates a new instance.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class AdDialogUrlTitle : RemoteConfigKey<String>(AD_DIALOG_URL_TITLE_KEY)
