// Stand-in for the maker's log-data-recorder library (no registry serves it), written from its
// callers, who only set it up: it keeps the settings the app gives it (whether to record, the app id
// and the platform).
package com.privovio.data_logdatarecorder.recorder

import android.content.Context
import com.privovio.domain_logdatarecorder.data.information.Platform

object LogDataRecorder {

    @Volatile
    var setting: Setting = Setting()
        private set

    /**
     * Replaces the settings with those that [block] sets.
     */
    fun initialization(context: Context, block: Setting.() -> Unit) {
        setting = Setting().apply(block)
    }

    class Setting {
        var enabled: Boolean = false
            private set
        var applicationId: Int? = null
            private set
        var devicePlatform: Platform? = null
            private set

        fun setEnable(enable: Boolean) {
            enabled = enable
        }

        fun setAppId(appId: Int) {
            applicationId = appId
        }

        fun setPlatform(platform: Platform) {
            devicePlatform = platform
        }
    }
}
