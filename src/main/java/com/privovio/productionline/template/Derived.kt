/*
 * Implements ApplicationSetting by handing every member to the wrapped setting; each getter reads
 * the wrapped value again on every access, so a changing value is never held here.
 */
package com.privovio.productionline.template

import android.content.Context
import org.koin.core.module.Module

class Derived(private val setting: ApplicationSetting) : ApplicationSetting {
    override val appKoinModules: List<Module>
        get() = setting.appKoinModules

    /**
     * Returns whatever the wrapped setting's call returns, with no work of its own.
     */
    override fun initBackendSetting(context: Context) = setting.initBackendSetting(context)

    override val versionCode: Int
        get() = setting.versionCode

    override val versionName: String
        get() = setting.versionName
}
