/*
 * Declares a String-typed remote-config key built on MARQUEE_TICKER_TEXT_KEY; each construction
 * creates a new instance.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class MarqueeTickerText : RemoteConfigKey<String>(MARQUEE_TICKER_TEXT_KEY)
