/*
 * Declares what an app supplies: its version code and name, its Koin modules, and a backend setup
 * step that needs a Context.
 */
package com.privovio.productionline.template

import android.content.Context
import org.koin.core.module.Module

/**
 * App程式碼版本號與 app 版本號
 */
interface ApplicationSetting {
    val versionCode: Int
    val versionName: String

    val appKoinModules: List<Module>

    fun initBackendSetting(context: Context)
}
