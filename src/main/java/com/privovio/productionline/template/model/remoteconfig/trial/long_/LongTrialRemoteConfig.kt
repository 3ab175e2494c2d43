/*
 * Reads eight Long-strategy trial settings from FirebaseRemoteConfig and packs them into a
 * TrialConfig.Long. For each key object, geTrialConfig takes the key's name and the type argument
 * that the key passes to RemoteConfigKey. It then calls the FirebaseRemoteConfig getter that
 * matches that type. The reads run one after another in a fixed order on the given dispatcher. The
 * class keeps no state beyond the config instance and the dispatcher, so each call is independent
 * and reflects the values FirebaseRemoteConfig holds at that moment.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.long_

import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Long 策略試用配置
 * @property firebaseRemoteConfig FirebaseRemoteConfig
 * @property dispatcher 讀取配置所用的 dispatcher
 */
class LongTrialRemoteConfig(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * 取得 Long 策略試用配置
     *
     * 每個 key 依其泛型參數的類型從 FirebaseRemoteConfig 讀取對應的值
     *
     * @return 試用配置
     */
    suspend fun geTrialConfig(): TrialConfig {
        // All eight reads run inside withContext, which suspends the caller while they execute on
        // the dispatcher (IO unless another is passed in). The TrialConfig.Long built at the end
        // of the block is what the function returns.
        return withContext(dispatcher) {
            //試用狀態
            val status: Long = LongStrategyTrialStatus().run {
                // keyName comes from the RemoteConfigKey receiver of run, so here it is the status
                // key's name.
                val name = keyName
                // The reflection reads the type argument written in the key class header. It works
                // only while the key class directly extends RemoteConfigKey with a concrete type;
                // otherwise the ParameterizedType cast throws. For LongStrategyTrialStatus the
                // result is java.lang.Long.
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                // actualTypeArguments holds boxed Java classes, for example java.lang.Long rather
                // than primitive long. That is why Long, Boolean and Double are compared through
                // javaObjectType, while String uses its plain java class.
                val value = when (type) {
                    // The status key is Long-typed, so this branch is the one taken, and value is
                    // the long that FirebaseRemoteConfig returns for the name.
                    Long::class.javaObjectType -> firebaseRemoteConfig.getLong(name) as Long
                    String::class.java -> firebaseRemoteConfig.getString(name) as Long
                    Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(name) as Long
                    Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(name) as Long
                    else -> throw IllegalArgumentException("不支援的類型")
                }
                // As the last expression of run, value becomes the result assigned to status.
                value
            }
            //試用文案
            val trialKey: String = LongStrategyTrialKey().run {
                // The same lookup is repeated for each of the remaining keys, only the receiver
                // class changes.
                val name = keyName
                // LongStrategyTrialKey passes String, so this yields String::class.java and the
                // getString branch is chosen.
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                // The when is the last expression of run, so its result becomes trialKey. A type
                // argument outside the four listed throws IllegalArgumentException, which aborts
                // the whole geTrialConfig call before any TrialConfig is built.
                when (type) {
                    Long::class.javaObjectType -> firebaseRemoteConfig.getLong(name) as String
                    String::class.java -> firebaseRemoteConfig.getString(name) as String
                    Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(name) as String
                    Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(name) as String
                    else -> throw IllegalArgumentException("不支援的類型")
                }
            }
            //試用文字
            val trialText: String = LongStrategyTrialText().run {
                // The text key is String-typed, so trialText comes from getString.
                val name = keyName
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                when (type) {
                    Long::class.javaObjectType -> firebaseRemoteConfig.getLong(name) as String
                    String::class.java -> firebaseRemoteConfig.getString(name) as String
                    Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(name) as String
                    Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(name) as String
                    else -> throw IllegalArgumentException("不支援的類型")
                }
            }
            //試用按鈕文字
            val buttonUpText: String = LongStrategyTrialButtonUp().run {
                // The button-up key is String-typed, so buttonUpText comes from getString.
                val name = keyName
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                when (type) {
                    Long::class.javaObjectType -> firebaseRemoteConfig.getLong(name) as String
                    String::class.java -> firebaseRemoteConfig.getString(name) as String
                    Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(name) as String
                    Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(name) as String
                    else -> throw IllegalArgumentException("不支援的類型")
                }
            }
            //追縱文字
            val buttonDownText: String = LongStrategyTrialButtonDown().run {
                // The button-down key is String-typed, so buttonDownText comes from getString.
                val name = keyName
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                when (type) {
                    Long::class.javaObjectType -> firebaseRemoteConfig.getLong(name) as String
                    String::class.java -> firebaseRemoteConfig.getString(name) as String
                    Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(name) as String
                    Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(name) as String
                    else -> throw IllegalArgumentException("不支援的類型")
                }
            }
            //AB開關
            val buttonControl: Long = LongStrategyTrialButtonControl().run {
                // This is the second Long-typed key after the status.
                val name = keyName
                // Here the type argument is java.lang.Long, so the value resolves through getLong
                // just as the status did.
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                when (type) {
                    Long::class.javaObjectType -> firebaseRemoteConfig.getLong(name) as Long
                    String::class.java -> firebaseRemoteConfig.getString(name) as Long
                    Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(name) as Long
                    Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(name) as Long
                    else -> throw IllegalArgumentException("不支援的類型")
                }
            }
            //試用按鈕連結
            val buttonUpLink: String = LongStrategyTrialButtonUpLink().run {
                // The link key is String-typed, so buttonUpLink comes from getString.
                val name = keyName
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                when (type) {
                    Long::class.javaObjectType -> firebaseRemoteConfig.getLong(name) as String
                    String::class.java -> firebaseRemoteConfig.getString(name) as String
                    Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(name) as String
                    Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(name) as String
                    else -> throw IllegalArgumentException("不支援的類型")
                }
            }
            //試用文案Title
            val title: String = LongStrategyTrialTitle().run {
                // The title key is String-typed, so title comes from getString.
                val name = keyName
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                when (type) {
                    Long::class.javaObjectType -> firebaseRemoteConfig.getLong(name) as String
                    String::class.java -> firebaseRemoteConfig.getString(name) as String
                    Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(name) as String
                    Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(name) as String
                    else -> throw IllegalArgumentException("不支援的類型")
                }
            }
            // Named arguments tie each local to its field, so reordering the reads above would not
            // change which value lands where. The order of the reads matters only for which
            // exception surfaces first.
            TrialConfig.Long(
                trialStatus = status,
                trialKey = trialKey,
                trialText = trialText,
                trialButtonUp = buttonUpText,
                trialButtonDown = buttonDownText,
                trialButtonControl = buttonControl,
                trialButtonUpLink = buttonUpLink,
                trialTitle = title
            )
        }
    }
}
