/*
 * Builds a PurchaseConfig from five Firebase Remote Config values on a coroutine dispatcher. Each
 * value is named by a RemoteConfigKey subclass, and the private remapBy extension picks getLong,
 * getString, getBoolean or getDouble from that subclass's generic type argument.
 */
package com.privovio.productionline.template.model.remoteconfig.purchase

import com.privovio.productionline.template.model.remoteconfig.purchase.data.PurchaseConfig
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Purchase setting config data of remote config.
 */
class PurchaseRemoteConfig(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Get [PurchaseConfig].
     */
    suspend fun getPurchaseConfig(): PurchaseConfig {
        // Runs the five reads on the injected dispatcher, which is Dispatchers.IO by default.
        return withContext(dispatcher) {
            // Local names differ from keys: priceUp holds the button URL, priceDown the button
            // text, and the titles hold the price texts.
            val priceUp = PurchaseButtonUrl().remapBy<String>()
            val priceDown = PurchaseButtonText().remapBy<String>()
            val titleUp = PurchasePriceUpText().remapBy<String>()
            val titleDown = PurchasePriceDownText().remapBy<String>()
            val controlPurchase = PurchaseButtonEnable().remapBy<Long>()

            PurchaseConfig(
                buttonUrl = priceUp,
                buttonText = priceDown,
                priceUpText = titleUp,
                priceDownText = titleDown,
                PurchaseEnable = controlPurchase
            )
        }
    }

    /**
     * Reads the key's value from remote config, choosing the getter by the key's generic type argument.
     */
    private inline fun <reified T> RemoteConfigKey<T>.remapBy(): T {
        val config = firebaseRemoteConfig
        val name = keyName
        // Type argument of the key's direct superclass, for example java.lang.Long for
        // PurchaseButtonEnable; other class shapes fail this cast.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return when (type) {
            // javaObjectType is the boxed java.lang.Long, matching the type argument; primitive
            // long would never match.
            Long::class.javaObjectType -> config.getLong(name) as T
            String::class.java -> config.getString(name) as T
            Boolean::class.javaObjectType -> config.getBoolean(name) as T
            Double::class.javaObjectType -> config.getDouble(name) as T
            else -> throw IllegalArgumentException("\u4e0d\u652f\u63f4\u7684\u985e\u578b")
        }
    }
}
