/*
 * Registers a Koin module that builds LaunchViewModel from four container dependencies: a remote
 * config, a backend setting, and parsers for dynamic links and push notifications. None of them
 * comes from the caller, so the view model is requested without parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.productionline.template.model.targettype.dymamiclink.DynamicLinkParser
import com.privovio.productionline.template.model.targettype.pushnotification.PushNotificationParser
import com.privovio.productionline.template.view.launch.LaunchViewModel
import com.privovio.remoteconfig_library.IRemoteConfig
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val launchViewModelDefinition: Module = module {
    viewModel {
        val config: IRemoteConfig = get()
        // Setting is looked up under the BACKEND2_SETTING qualifier, not by type alone, so a
        // definition must be registered under that qualifier.
        val setting: Setting = get(BACKEND2_SETTING)
        val dynamicLinkParser: DynamicLinkParser = get()
        val pushNotificationParser: PushNotificationParser = get()
        LaunchViewModel(
            remoteConfig = config,
            setting = setting,
            dynamicLinkParser = dynamicLinkParser,
            pushNotificationParser = pushNotificationParser
        )
    }
}
