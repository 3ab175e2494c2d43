// Stand-in for the maker's remote-config library (no registry serves it), written from its callers:
// reads the app's status and API settings from FirebaseRemoteConfig, whose defaults it parses from
// the app's defaults xml.
package com.privovio.remoteconfig_library

import android.app.Application
import android.content.res.XmlResourceParser
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.remoteconfig_library.model.config.ApiConfig
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.privovio.remoteconfig_library.model.config.UpdateResult
import kotlinx.coroutines.tasks.await
import org.xmlpull.v1.XmlPullParser

/**
 * Keys read:
 * - `serverUrl`: the API server ([ApiConfig.serverUrl]).
 * - `announcement`: the text shown with any status but [AppStatus.IsUnderReview].
 * - `reviewVersionCode`: this version code is under store review (0: none).
 * - `isInMaintain`: the service is down for maintenance.
 * - `minVersionCode`: versions below it must update.
 * - `suggestVersionCode`: versions below it are asked to update.
 */
class RemoteConfigImpl(
    private val application: Application,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : IRemoteConfig {

    override val apiConfig: ApiConfig
        get() = ApiConfig(serverUrl = firebaseRemoteConfig.getString(KEY_SERVER_URL))

    override fun getAppConfig(): AppConfig = AppConfig(appStatus = getAppStatus(), apiConfig = apiConfig)

    override suspend fun updateAppConfig(setting: RemoteConfigSettingImpl): Result<UpdateResult> {
        return runCatching {
            firebaseRemoteConfig.setDefaultsAsync(readDefaults(setting.defaultConfig)).await()
            firebaseRemoteConfig.fetch(setting.minimumFetchIntervalInSeconds).await()
            firebaseRemoteConfig.activate().await()
            UpdateResult(appConfig = getAppConfig())
        }
    }

    /**
     * A review build skips every prompt; then maintenance, a forced update and a suggested update
     * are checked in that order.
     */
    private fun getAppStatus(): AppStatus {
        val announcement = firebaseRemoteConfig.getString(KEY_ANNOUNCEMENT)
        val versionCode = PackageInfoCompat.getLongVersionCode(
            application.packageManager.getPackageInfo(application.packageName, 0)
        )
        val reviewVersionCode = firebaseRemoteConfig.getLong(KEY_REVIEW_VERSION_CODE)
        return when {
            reviewVersionCode > 0 && versionCode == reviewVersionCode -> AppStatus.IsUnderReview
            firebaseRemoteConfig.getBoolean(KEY_IS_IN_MAINTAIN) -> AppStatus.IsInMaintain(announcement)
            versionCode < firebaseRemoteConfig.getLong(KEY_MIN_VERSION_CODE) -> AppStatus.NeedUpdate(announcement)
            versionCode < firebaseRemoteConfig.getLong(KEY_SUGGEST_VERSION_CODE) -> AppStatus.SuggestUpdate(announcement)
            else -> AppStatus.CanUse(announcement)
        }
    }

    /**
     * Reads `<defaultsMap><entry><key>k</key><value>v</value></entry>…</defaultsMap>`; an entry
     * without a value gives "".
     */
    private fun readDefaults(xmlRes: Int): Map<String, Any> {
        val defaults = LinkedHashMap<String, Any>()
        val parser: XmlResourceParser = application.resources.getXml(xmlRes)
        try {
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        tag = parser.name
                        if (tag == TAG_ENTRY) {
                            key = null
                            value = null
                        }
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        TAG_KEY -> key = parser.text.trim()
                        TAG_VALUE -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == TAG_ENTRY && !key.isNullOrEmpty()) {
                            defaults[key] = value ?: ""
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return defaults
    }

    private companion object {
        const val TAG_ENTRY = "entry"
        const val TAG_KEY = "key"
        const val TAG_VALUE = "value"

        const val KEY_SERVER_URL = "serverUrl"
        const val KEY_ANNOUNCEMENT = "announcement"
        const val KEY_REVIEW_VERSION_CODE = "reviewVersionCode"
        const val KEY_IS_IN_MAINTAIN = "isInMaintain"
        const val KEY_MIN_VERSION_CODE = "minVersionCode"
        const val KEY_SUGGEST_VERSION_CODE = "suggestVersionCode"
    }
}
