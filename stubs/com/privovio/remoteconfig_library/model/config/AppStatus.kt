// Stand-in for the maker's remote-config library (no registry serves it), written from its callers:
// whether the app may be used, and the announcement that goes with it.
package com.privovio.remoteconfig_library.model.config

sealed class AppStatus {

    object IsUnderReview : AppStatus()

    data class CanUse(val announcement: String) : AppStatus()

    data class IsInMaintain(val announcement: String) : AppStatus()

    data class NeedUpdate(val announcement: String) : AppStatus()

    data class SuggestUpdate(val announcement: String) : AppStatus()
}
