/*
 * Reads marketing settings from Firebase Remote Config and builds two config objects, running on
 * the injected dispatcher (IO by default). Every read goes through readValue, which picks the
 * typed Firebase getter from the key class's declared type argument. The marquee path reads one
 * plain value and three JSON strings, which Gson turns into lists. The ad dialog path reads nine
 * plain values and has no fallback, so any read failure reaches the caller.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool

import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarketingToolDialogConfig
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeConfig
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeTextData
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeUrlData
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeUrlTitleData
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType

/**
 * MarketingTool 相關的 Remote Config 設定
 */
class MarketingToolRemoteConfig(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * 取得走馬燈的設定
     */
    suspend fun getMarqueeConfig(): MarqueeConfig {
        // The Remote Config reads run on the injected dispatcher, so the caller's thread is left
        // free; a test can pass another dispatcher.
        return withContext(dispatcher) {
            // Any failure, whether from a JSON parse error or an unsupported key type, discards
            // every field and returns MarqueeConfig.getDefault() as a whole.
            runCatching {
                // The type of ticker is set by MarqueeTicker's type argument, and readValue throws
                // unless it is Long, String, Boolean or Double.
                val ticker = firebaseRemoteConfig.readValue(
                    key = MarqueeTicker()
                )
                val tickerText = firebaseRemoteConfig.readValue(
                    key = MarqueeTickerText()
                ).let {
                    // The TypeToken subclass keeps the full List<MarqueeTextData> type at runtime;
                    // a raw List class would make Gson build generic maps instead of
                    // MarqueeTextData items.
                    gson.fromJson<List<MarqueeTextData>>(
                        it,
                        MarqueeTextListTypeToken().type
                    )
                }
                // Each JSON key gets its own TypeToken subclass because each list has a different
                // element type.
                val tickerUrl = firebaseRemoteConfig.readValue(
                    key = MarqueeTickerUrl()
                ).let {
                    gson.fromJson<List<MarqueeUrlData>>(
                        it,
                        MarqueeUrlListTypeToken().type
                    )
                }
                val tickerUrlTitle = firebaseRemoteConfig.readValue(
                    key = MarqueeTickerUrlTitle()
                ).let {
                    gson.fromJson<List<MarqueeUrlTitleData>>(
                        it,
                        MarqueeUrlTitleListTypeToken().type
                    )
                }
                // This is reached only when all four reads and three parses succeed.
                MarqueeConfig(
                    marqueeTicker = ticker,
                    marqueeTickerText = tickerText,
                    marqueeTickerUrl = tickerUrl,
                    marqueeTickerUrlTitle = tickerUrlTitle
                )
            }.getOrDefault(
                MarqueeConfig.getDefault()
            )
        }
    }

    /**
     * 取得廣告 Dialog 的設定
     */
    suspend fun getAdDialogConfig(): MarketingToolDialogConfig {
        // There is no runCatching here, so a ClassCastException or IllegalArgumentException from
        // readValue propagates out of this suspend call.
        return withContext(dispatcher) {
            val notification = firebaseRemoteConfig.readValue(
                key = AdDialogNotification()
            )
            val notificationImage = firebaseRemoteConfig.readValue(
                key = AdDialogNotificationImage()
            )
            val urlUp = firebaseRemoteConfig.readValue(
                key = AdDialogUrlUp()
            )
            val buttonUp = firebaseRemoteConfig.readValue(
                key = AdDialogButtonUp()
            )
            val buttonDown = firebaseRemoteConfig.readValue(
                key = AdDialogButtonDown()
            )
            val identity = firebaseRemoteConfig.readValue(
                key = AdDialogNotificationIdentity()
            )
            val text = firebaseRemoteConfig.readValue(
                key = AdDialogText()
            )
            val title = firebaseRemoteConfig.readValue(
                key = AdDialogTitle()
            )
            val urlTitle = firebaseRemoteConfig.readValue(
                key = AdDialogUrlTitle()
            )
            // Each of the nine values goes to its own field.
            MarketingToolDialogConfig(
                adDialogNotification = notification,
                adDialogNotificationImage = notificationImage,
                adDialogUrlUp = urlUp,
                adDialogButtonUp = buttonUp,
                adDialogButtonDown = buttonDown,
                adDialogNotificationIdentity = identity,
                adDialogText = text,
                adDialogTitle = title,
                adDialogUrlTitle = urlTitle
            )
        }
    }

    /**
     * 讀取 key 對應的 value
     * 讀取的類型由 key 類別的泛型參數決定
     * @param key 要讀取的 key
     */
    private inline fun <reified T> FirebaseRemoteConfig.readValue(key: RemoteConfigKey<T>): T {
        // The key name is the Remote Config parameter passed to the chosen getter.
        val keyName = key.keyName
        // The key's direct superclass must be parameterized, and index 0 is its first type
        // argument. For example, a key extending RemoteConfigKey<Long> yields java.lang.Long. A
        // non-parameterized superclass makes this cast throw ClassCastException.
        val type = (key.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return when (type) {
            // javaObjectType is needed because a generic type argument is the boxed
            // java.lang.Long, not the primitive long that Long::class.java would give.
            Long::class.javaObjectType -> {
                this.getLong(keyName) as T
            }
            String::class.java -> {
                this.getString(keyName) as T
            }
            Boolean::class.javaObjectType -> {
                this.getBoolean(keyName) as T
            }
            Double::class.javaObjectType -> {
                this.getDouble(keyName) as T
            }
            else -> {
                // Any other type argument, such as Int or a List, falls through to here.
                throw IllegalArgumentException("不支援的類型")
            }
        }
    }
}
