/*
 * Loads the remote app configuration and publishes it through the appConfig LiveData.
 * fetchAndActivate runs the update in viewModelScope, so the work is cancelled when the view model
 * is cleared. On success it also stores the new server URL in Setting. On failure it publishes the
 * config IRemoteConfig already holds, so observers get a value either way.
 */
package com.privovio.productionline.template.view.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.targettype.dymamiclink.DynamicLinkParser
import com.privovio.productionline.template.model.targettype.pushnotification.PushNotificationParser
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigSettingImpl
import com.privovio.remoteconfig_library.model.config.AppConfig
import kotlinx.coroutines.launch

class LaunchViewModel(
    private val remoteConfig: IRemoteConfig,
    private val setting: Setting,
    val dynamicLinkParser: DynamicLinkParser,
    val pushNotificationParser: PushNotificationParser
) : ViewModel() {

    /**
     * Backing field written only by fetchAndActivate; observers read it through the read-only
     * appConfig.
     */
    private val _appConfig = MutableLiveData<AppConfig>()
    val appConfig: LiveData<AppConfig> = _appConfig

    fun fetchAndActivate() {
        viewModelScope.launch {
            val remoteConfigSettingImpl = RemoteConfigSettingImpl(
                minimumFetchIntervalInSeconds = 1,
                defaultConfig = R.xml.template_remote_config_library_defaults
            )
            // updateAppConfig returns a Result, so success and failure are told apart by
            // exceptionOrNull() rather than by catching an exception.
            remoteConfig.updateAppConfig(remoteConfigSettingImpl).run {
                if (exceptionOrNull() == null) {
                    val appConfig = getOrThrow().appConfig
                    _appConfig.value = appConfig
                    setting.setDomainUrl(appConfig.apiConfig.serverUrl)
                } else {
                    // Fall back to the config currently held by the remote config
                    _appConfig.value = remoteConfig.getAppConfig()
                }
            }
        }
    }
}
