/*
 * Reads the eight short-strategy trial parameters from Firebase Remote Config and packs them into
 * a TrialConfig.Short. For each parameter, getTrialConfig creates its key class and reads that
 * class's generic type argument by reflection. It uses that type to pick the typed getter to call
 * with the key's keyName. Status and button control come back as Long, and the other six come back
 * as String. Nothing here fetches or activates, so the values are whatever the Remote Config
 * instance currently holds as active.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.short_

import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state beyond the injected Remote Config instance and dispatcher, so repeated calls to
 * getTrialConfig each read the current active values afresh.
 */
class ShortTrialRemoteConfig(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Runs every read on dispatcher, which is Dispatchers.IO unless the caller passes another, and
     * suspends until the TrialConfig.Short is built. A key whose type argument matches none of the
     * four branches makes the call throw IllegalArgumentException instead of returning.
     */
    suspend fun getTrialConfig(): TrialConfig = withContext(dispatcher) {

        // A fresh key instance is created only to read its keyName and the type argument of its
        // class.
        val shortStrategyTrialStatus = ShortStrategyTrialStatus()
        // The genericSuperclass of ShortStrategyTrialStatus is RemoteConfigKey<Long>, so
        // actualTypeArguments[0] is java.lang.Long and the Long branch runs. The branches compare
        // against javaObjectType because Long::class.java is the primitive long and would not
        // equal the boxed type argument. The ParameterizedType cast holds because the key class
        // extends RemoteConfigKey with a concrete type argument directly.
        val shortStrategyTrialStatusValue = when ((shortStrategyTrialStatus::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(shortStrategyTrialStatus.keyName) as Long
            String::class.java -> firebaseRemoteConfig.getString(shortStrategyTrialStatus.keyName) as Long
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(shortStrategyTrialStatus.keyName) as Long
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(shortStrategyTrialStatus.keyName) as Long
            else -> throw IllegalArgumentException("不支援的類型")
        }

        val shortStrategyTrialKey = ShortStrategyTrialKey()
        // ShortStrategyTrialKey declares String, so the String::class.java branch runs and
        // getString supplies the value. String has no primitive form, so plain .java matches the
        // type argument.
        val shortStrategyTrialKeyValue = when ((shortStrategyTrialKey::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(shortStrategyTrialKey.keyName) as String
            String::class.java -> firebaseRemoteConfig.getString(shortStrategyTrialKey.keyName) as String
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(shortStrategyTrialKey.keyName) as String
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(shortStrategyTrialKey.keyName) as String
            else -> throw IllegalArgumentException("不支援的類型")
        }

        val shortStrategyTrialText = ShortStrategyTrialText()
        // This is the same String lookup for the trial text parameter, and its result becomes
        // trialText.
        val sStrategyTrialTextValue = when ((shortStrategyTrialText::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(shortStrategyTrialText.keyName) as String
            String::class.java -> firebaseRemoteConfig.getString(shortStrategyTrialText.keyName) as String
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(shortStrategyTrialText.keyName) as String
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(shortStrategyTrialText.keyName) as String
            else -> throw IllegalArgumentException("不支援的類型")
        }

        val shortStrategyTrialButtonUp = ShortStrategyTrialButtonUp()
        // ShortStrategyTrialButtonUp declares String, so its value comes from getString under its
        // keyName.
        val shortStrategyTrialButtonUpValue = when ((shortStrategyTrialButtonUp::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(shortStrategyTrialButtonUp.keyName) as String
            String::class.java -> firebaseRemoteConfig.getString(shortStrategyTrialButtonUp.keyName) as String
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(shortStrategyTrialButtonUp.keyName) as String
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(shortStrategyTrialButtonUp.keyName) as String
            else -> throw IllegalArgumentException("不支援的類型")
        }

        val shortStrategyTrialButtonDown = ShortStrategyTrialButtonDown()
        // ShortStrategyTrialButtonDown also declares String and takes the getString branch.
        val shortStrategyTrialButtonDownValue = when ((shortStrategyTrialButtonDown::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(shortStrategyTrialButtonDown.keyName) as String
            String::class.java -> firebaseRemoteConfig.getString(shortStrategyTrialButtonDown.keyName) as String
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(shortStrategyTrialButtonDown.keyName) as String
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(shortStrategyTrialButtonDown.keyName) as String
            else -> throw IllegalArgumentException("不支援的類型")
        }

        val shortStrategyTrialButtonControl = ShortStrategyTrialButtonControl()
        // ShortStrategyTrialButtonControl declares Long, like the status key, so it resolves
        // through getLong and becomes the second Long field.
        val shortStrategyTrialButtonControlValue = when ((shortStrategyTrialButtonControl::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(shortStrategyTrialButtonControl.keyName) as Long
            String::class.java -> firebaseRemoteConfig.getString(shortStrategyTrialButtonControl.keyName) as Long
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(shortStrategyTrialButtonControl.keyName) as Long
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(shortStrategyTrialButtonControl.keyName) as Long
            else -> throw IllegalArgumentException("不支援的類型")
        }

        val shortStrategyTrialButtonUpLink = ShortStrategyTrialButtonUpLink()
        // ShortStrategyTrialButtonUpLink declares String, so the link is read with getString.
        val shortStrategyTrialButtonUpLinkValue = when ((shortStrategyTrialButtonUpLink::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(shortStrategyTrialButtonUpLink.keyName) as String
            String::class.java -> firebaseRemoteConfig.getString(shortStrategyTrialButtonUpLink.keyName) as String
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(shortStrategyTrialButtonUpLink.keyName) as String
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(shortStrategyTrialButtonUpLink.keyName) as String
            else -> throw IllegalArgumentException("不支援的類型")
        }

        val shortStrategyTrialTitle = ShortStrategyTrialTitle()
        // ShortStrategyTrialTitle declares String and is read last; the read order has no effect
        // on the result, since each lookup stands alone.
        val shortStrategyTrialTitleValue = when ((shortStrategyTrialTitle::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(shortStrategyTrialTitle.keyName) as String
            String::class.java -> firebaseRemoteConfig.getString(shortStrategyTrialTitle.keyName) as String
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(shortStrategyTrialTitle.keyName) as String
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(shortStrategyTrialTitle.keyName) as String
            else -> throw IllegalArgumentException("不支援的類型")
        }

        // Named arguments bind each local to its field, so the read order above need not match the
        // constructor's parameter order. This expression is the last in the withContext block, so
        // it becomes the value getTrialConfig returns.
        TrialConfig.Short(
            trialStatus = shortStrategyTrialStatusValue,
            trialKey = shortStrategyTrialKeyValue,
            trialText = sStrategyTrialTextValue,
            trialButtonUp = shortStrategyTrialButtonUpValue,
            trialButtonDown = shortStrategyTrialButtonDownValue,
            trialButtonControl = shortStrategyTrialButtonControlValue,
            trialButtonUpLink = shortStrategyTrialButtonUpLinkValue,
            trialTitle = shortStrategyTrialTitleValue
        )
    }
}
