/*
 * Declares a String-typed remote-config key, a single shared object, keyed "forumEmailWhitelist".
 */
package com.privovio.productionline.template.model.remoteconfig

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

object ForumEmailWhiteListMessage : RemoteConfigKey<String>("forumEmailWhitelist")
