/*
 * Supplies this app's version values and Koin modules to the template, and fills the shared
 * backend Setting from string resources. initBackendSetting fetches the Setting registered under
 * BACKEND2_SETTING from the global Koin instance, so Koin must already be started with that
 * definition before it is called.
 */
package com.privovio.productline.president_peng

import android.content.Context
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.productionline.template.ApplicationSetting
import com.privovio.productline.president_peng.di.appModelModule
import org.koin.core.module.Module
import org.koin.java.KoinJavaComponent

class ApplicationSettingImpl : ApplicationSetting {


  override val versionName: String
    get() = "1.2.11"

  override val versionCode: Int
    get() = 17

  override val appKoinModules: List<Module>
    get() = listOf(appModelModule)

  override fun initBackendSetting(context: Context) {
    KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).apply {
      // toInt throws NumberFormatException if the template_app_id string is not a plain integer.
      appId = context.getString(R.string.template_app_id).toInt()
      clientId = context.getString(R.string.template_client_id)
      platform = Platform.Android
      // Reads the getters above, so the backend reports the same version name and code as the app
      // setting.
      appVersion = versionName
      appVersionCode = versionCode
    }
  }
}
