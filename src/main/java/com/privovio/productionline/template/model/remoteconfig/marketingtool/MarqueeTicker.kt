/*
 * Declares a Long-typed remote-config key built on MARQUEE_TICKER_KEY, matching MarqueeConfig's
 * visibility constants.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class MarqueeTicker : RemoteConfigKey<Long>(MARQUEE_TICKER_KEY)
