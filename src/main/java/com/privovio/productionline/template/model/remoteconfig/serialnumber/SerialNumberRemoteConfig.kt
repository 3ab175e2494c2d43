/*
 * Reads the serial status and serial key from Firebase Remote Config on a background dispatcher
 * and packs them into a SerialNumberConfig. Each key object carries its name and, through its
 * generic superclass, the value type that picks which getter runs. No fetch or activate happens
 * here, so the values are whatever the given FirebaseRemoteConfig already holds.
 */
package com.privovio.productionline.template.model.remoteconfig.serialnumber

import com.privovio.productionline.template.model.remoteconfig.serialnumber.data.SerialNumberConfig
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType

class SerialNumberRemoteConfig(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Switches to the injected dispatcher (IO unless a caller passes another) and returns the
     * config built at the end of the withContext block.
     */
    suspend  fun getSerialConfig() = withContext(dispatcher){
        // The value type of each key is read from its generic superclass
        val statusKey: RemoteConfigKey<Long> = SerialNumberStatus()
        val statusKeyName = statusKey.keyName
        // SerialNumberStatus extends RemoteConfigKey<Long> directly, so the first type argument is
        // the boxed java.lang.Long; a key class reaching RemoteConfigKey through a non-generic
        // intermediate class would fail this ParameterizedType cast.
        val statusType = (statusKey.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val serialNumber = when (statusType) {
            // javaObjectType is required because the reflected argument is the boxed class, not
            // primitive long; with a Long-typed key only this getLong branch runs.
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(statusKeyName) as Long
            String::class.java -> firebaseRemoteConfig.getString(statusKeyName) as Long
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(statusKeyName) as Long
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(statusKeyName) as Long
            else -> throw IllegalArgumentException("\u4e0d\u652f\u63f4\u7684\u985e\u578b")
        }
        val serialKeyKey: RemoteConfigKey<String> = SerialNumberKey()
        val serialKeyName = serialKeyKey.keyName
        val serialKeyType = (serialKeyKey.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // Same reflective lookup for the serial key, whose String type argument selects the
        // getString branch.
        val serialKey = when (serialKeyType) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(serialKeyName) as String
            String::class.java -> firebaseRemoteConfig.getString(serialKeyName) as String
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(serialKeyName) as String
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(serialKeyName) as String
            else -> throw IllegalArgumentException("\u4e0d\u652f\u63f4\u7684\u985e\u578b")
        }
        SerialNumberConfig(
            serialStatus = serialNumber,
            serialKey = serialKey
        )
    }
}
