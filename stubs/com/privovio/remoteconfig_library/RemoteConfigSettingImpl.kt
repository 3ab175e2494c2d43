// Stand-in for the maker's remote-config library (no registry serves it), written from its callers:
// how often a fetch may go out and which xml resource holds the defaults.
package com.privovio.remoteconfig_library

import androidx.annotation.XmlRes

/**
 * @param minimumFetchIntervalInSeconds the least age, in seconds, of fetched values before a fetch asks again.
 * @param defaultConfig xml resource of defaults: `<defaultsMap><entry><key/><value/></entry>…`.
 */
class RemoteConfigSettingImpl(
    val minimumFetchIntervalInSeconds: Long,
    @XmlRes val defaultConfig: Int
)
