/*
 * Builds a TrialConfig.StockInfo for the stock-info trial from Firebase Remote Config.
 * getTrialConfig creates one key object per field and passes each to getKeyValue, which picks the
 * typed Firebase getter from the key's declared type argument; the eight results fill the model.
 * Only values already active in the FirebaseRemoteConfig instance are read, since nothing here
 * fetches or activates. The reads run on the injected dispatcher, IO by default.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.stockinfo

import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType

/**
 * 試用 - 股票資訊 - - FirebaseRemoteConfig
 */
class StockInfoTrialRemoteConfig(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * 取得試用設定
     */
    suspend fun getTrialConfig(): TrialConfig = withContext(dispatcher) {
        val remoteConfig = firebaseRemoteConfig

        // Status is declared Long, so getLong is used; an unset parameter yields Firebase's
        // default of 0.
        val trialStatus = StockInfoTrialStatus()
        val trialStatusValue = getKeyValue(remoteConfig, trialStatus)

        val trialKey = StockInfoTrialKey()
        val trialKeyValue = getKeyValue(remoteConfig, trialKey)

        val text = StockInfoTrialText()
        val textValue = getKeyValue(remoteConfig, text)

        val buttonUp = StockInfoTrialButtonUp()
        val buttonUpValue = getKeyValue(remoteConfig, buttonUp)

        val buttonDown = StockInfoTrialButtonDown()
        val buttonDownValue = getKeyValue(remoteConfig, buttonDown)

        // Control is the other Long key; the remaining keys are read with getString.
        val buttonControl = StockInfoTrialButtonControl()
        val buttonControlValue = getKeyValue(remoteConfig, buttonControl)

        val buttonUpLink = StockInfoTrialButtonUpLink()
        val buttonUpLinkValue = getKeyValue(remoteConfig, buttonUpLink)

        val title = StockInfoTrialTitle()
        val titleValue = getKeyValue(remoteConfig, title)

        TrialConfig.StockInfo(
            trialStatus = trialStatusValue,
            trialKey = trialKeyValue,
            trialText = textValue,
            trialButtonUp = buttonUpValue,
            trialButtonDown = buttonDownValue,
            trialButtonControl = buttonControlValue,
            trialButtonUpLink = buttonUpLinkValue,
            trialTitle = titleValue
        )
    }

    /**
     * Reads the value of the key with the getter matching the key's declared type argument.
     */
    private inline fun <reified T> getKeyValue(remoteConfig: FirebaseRemoteConfig, key: RemoteConfigKey<T>): T {
        val keyName = key.keyName
        // Reads the type argument from the key's direct superclass, e.g. Long for
        // StockInfoTrialStatus; the cast succeeds because each key class here directly extends
        // RemoteConfigKey with a concrete type.
        val type = (key.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return when (type) {
            // Type arguments are boxed classes, so Long, Boolean and Double match by
            // javaObjectType while String uses its plain class; any other type throws
            // IllegalArgumentException.
            Long::class.javaObjectType -> remoteConfig.getLong(keyName) as T
            String::class.java -> remoteConfig.getString(keyName) as T
            Boolean::class.javaObjectType -> remoteConfig.getBoolean(keyName) as T
            Double::class.javaObjectType -> remoteConfig.getDouble(keyName) as T
            else -> throw IllegalArgumentException("\u4e0d\u652f\u63f4\u7684\u985e\u578b")
        }
    }
}
