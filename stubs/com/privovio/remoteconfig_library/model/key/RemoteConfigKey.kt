// Stand-in for the maker's remote-config library (no registry serves it), written from its callers:
// a remote-config key. Subclasses extend it directly with a concrete T, which callers read back
// from the generic superclass to pick the getter.
package com.privovio.remoteconfig_library.model.key

open class RemoteConfigKey<T>(val keyName: String)
