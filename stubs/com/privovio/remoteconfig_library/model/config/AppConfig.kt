// Stand-in for the maker's remote-config library (no registry serves it), written from its callers:
// the app config that the launch screen decides by.
package com.privovio.remoteconfig_library.model.config

data class AppConfig(
    val appStatus: AppStatus,
    val apiConfig: ApiConfig
)

data class ApiConfig(
    val serverUrl: String
)

/**
 * What an update of the remote config ends with.
 */
data class UpdateResult(
    val appConfig: AppConfig
)
