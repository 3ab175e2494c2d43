// Stand-in for the maker's remote-config library (no registry serves it), written from its callers:
// the app's settings and status read from the Firebase Remote Config stand-in.
package com.privovio.remoteconfig_library

import com.privovio.remoteconfig_library.model.config.ApiConfig
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.UpdateResult

interface IRemoteConfig {

    /**
     * The API settings held now.
     */
    val apiConfig: ApiConfig

    /**
     * The app config held now, without fetching.
     */
    fun getAppConfig(): AppConfig

    /**
     * Loads the defaults of [setting], fetches and activates, and returns the config then held.
     */
    suspend fun updateAppConfig(setting: RemoteConfigSettingImpl): Result<UpdateResult>
}
