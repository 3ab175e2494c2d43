/*
 * Builds a PushNotificationPayload from either an in-app data notification or the extras of a
 * tray-notification Intent, then maps that payload to a CommonTargetType. getTargetType first
 * switches on commonTargetType. The custom code routes through parseTargetType, which reads
 * targetType and a JSON parameter string. Every other code deserialises commonParameter with Gson
 * into the matching subtype and falls back to a default Normal on null or malformed JSON. Opening
 * stock info from a push also logs its source to AnalyticsLogger.
 */
package com.privovio.productionline.template.model.targettype.pushnotification

import android.content.Intent
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.StockInfoFormType
import com.privovio.productionline.template.model.targettype.CommonTargetType
import com.privovio.productionline.template.model.targettype.TargetType
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

class PushNotificationParser(
  private val gson: Gson
) {
  /**
   * The Int codes are compared with commonTargetType, while the String codes are compared with
   * targetType.toString() in parseTargetType.
   */
  companion object {
    private const val COMMON_TARGET_TYPE_CUSTOM = 0

    private const val COMMON_TARGET_TYPE_LIVE_CHAT_ROOM = 2

    private const val COMMON_TARGET_TYPE_WEB_VIEW = 4

    private const val COMMON_TARGET_TYPE_MEDIA = 5

    private const val TARGET_TYPE_MAIN = "1"

    private const val TARGET_TYPE_WEB_VIEW = "2"

    private const val TARGET_TYPE_CUSTOM_GROUP = "3"

    private const val TARGET_TYPE_MORE = "4"

    private const val TARGET_TYPE_PICK_STOCK = "5"

    private const val TARGET_TYPE_MARKET = "6"

    private const val TARGET_TYPE_FAST_MESSAGE = "7"

    private const val TARGET_TYPE_STOCK_INFO = "8"
  }

  /**
   * Copies the notification's fields one-to-one, with no parsing or defaults applied.
   */
  fun getPayloadFromDataNotification(commonNotification: CommonNotification): PushNotificationPayload {
    val commonParameter = commonNotification.commonParameter
    val commonTargetType = commonNotification.commonTargetType
    val targetType = commonNotification.targetType
    val parameter = commonNotification.parameter
    val title = commonNotification.title
    val message = commonNotification.message
    val sn = commonNotification.sn
    val analyticsId = commonNotification.analyticsId

    return PushNotificationPayload(
      title = title,
      message = message,
      commonTargetType = commonTargetType,
      commonParameter = commonParameter,
      targetType = targetType,
      parameter = parameter,
      sn = sn,
      analyticsId = analyticsId
    )
  }

  /**
   * Intents without an FCM message id yield no payload. The remaining extras are all read as
   * strings: unparsable sn and analyticsId become null, and a missing parameter becomes empty.
   */
  fun getPayloadFromSystemTray(intent: Intent): PushNotificationPayload? {
    // Only notifications delivered through FCM carry a message id
    val hasMessageId = intent.hasExtra("google.message_id")
    if (hasMessageId.not()) {
      return null
    }
    val sn = intent.getStringExtra("sn")?.toLongOrNull()
    val title = intent.getStringExtra("title").orEmpty()
    val msg = intent.getStringExtra("msg").orEmpty()
    val targetType = intent.getStringExtra("targetType")?.toIntOrNull()
      ?: 0
    val parameter = intent.getStringExtra("parameter")
    // A missing or non-numeric commonTargetType defaults to 0, which equals
    // COMMON_TARGET_TYPE_CUSTOM, so such an intent goes through parseTargetType. Its targetType,
    // also defaulting to 0, matches no TARGET_TYPE code and ends at Main.
    val commonTargetType = intent.getStringExtra("commonTargetType")?.toIntOrNull()
      ?: 0
    val commonParameter = intent.getStringExtra("commonParameter") ?: ""
    val analyticsId = intent.getStringExtra("analyticsId")?.toLongOrNull()
    return PushNotificationPayload(
      title = title,
      message = msg,
      commonTargetType = commonTargetType,
      commonParameter = commonParameter,
      targetType = targetType,
      parameter = parameter.orEmpty(),
      sn = sn,
      analyticsId = analyticsId
    )
  }

  /**
   * Codes without a constant here, e.g. 1 or 3, take the else branch and are read as Normal.
   */
  fun getTargetType(pushNotificationPayload: PushNotificationPayload): CommonTargetType {
    when (pushNotificationPayload.commonTargetType) {
      COMMON_TARGET_TYPE_CUSTOM -> {
        return CommonTargetType.CustomTargetType(parseTargetType(pushNotificationPayload = pushNotificationPayload))
      }

      COMMON_TARGET_TYPE_LIVE_CHAT_ROOM -> {
        return gson.fromJsonToCommonTargetType<CommonTargetType.LiveChatRoom>(commonParameter = pushNotificationPayload.commonParameter)
      }

      COMMON_TARGET_TYPE_WEB_VIEW -> {
        return gson.fromJsonToCommonTargetType<CommonTargetType.WebView>(commonParameter = pushNotificationPayload.commonParameter)
      }

      COMMON_TARGET_TYPE_MEDIA -> {
        return gson.fromJsonToCommonTargetType<CommonTargetType.Media>(commonParameter = pushNotificationPayload.commonParameter)
      }

      else -> {
        // Normal type
        return gson.fromJsonToCommonTargetType<CommonTargetType.Normal>(commonParameter = pushNotificationPayload.commonParameter)
      }
    }
  }

  /**
   * reified lets T::class.java reach Gson at runtime. JsonSyntaxException is caught first as the
   * narrower case, and JsonParseException catches the remaining Gson parse failures. Both, like a
   * null result, give a default Normal.
   */
  private inline fun <reified T : CommonTargetType> Gson.fromJsonToCommonTargetType(commonParameter: String): CommonTargetType {
    return try {
      fromJson(commonParameter, T::class.java) ?: CommonTargetType.Normal()
    } catch (error: JsonSyntaxException) {
      CommonTargetType.Normal()
    } catch (error: JsonParseException) {
      CommonTargetType.Normal()
    }
  }

  private fun parseTargetType(pushNotificationPayload: PushNotificationPayload): TargetType {
    // targetType is numeric and is stringified to match the constants, e.g. 8 becomes "8" and
    // selects stock info.
    when (pushNotificationPayload.targetType.toString()) {
      TARGET_TYPE_MAIN -> {
        return TargetType.Main
      }

      TARGET_TYPE_WEB_VIEW -> {
        // If parameter is not a valid JSON object, the push opens Main instead of a web view.
        val parameter = pushNotificationPayload.parameter.asJsonObject()
        return if (parameter != null) {
          // optString returns an empty string for a missing key, so title is never null here,
          // unlike in the dynamic-link path.
          val title = parameter.optString("title")
          val url = parameter.optString("url").orEmpty()
          // optBoolean gives false when the key is missing and also accepts the string "true".
          val needLogin = parameter.optBoolean("needLogin")
          TargetType.WebView(title, url, needLogin)
        } else {
          TargetType.Main
        }
      }

      TARGET_TYPE_CUSTOM_GROUP -> {
        return TargetType.CustomGroup
      }

      TARGET_TYPE_MORE -> {
        return TargetType.More
      }

      TARGET_TYPE_PICK_STOCK -> {
        return TargetType.PickStock
      }

      TARGET_TYPE_MARKET -> {
        return TargetType.Market
      }

      TARGET_TYPE_FAST_MESSAGE -> {
        return TargetType.FastMessage
      }

      TARGET_TYPE_STOCK_INFO -> {
        // Logged before parameter is parsed, so it is recorded even when the branch falls back to
        // Main.
        AnalyticsLogger.stockInfoFrom(StockInfoFormType.PushNotification)

        val parameter = pushNotificationPayload.parameter.asJsonObject()
        return if (parameter != null) {
          val commKey = parameter.optString("commKey")
          // A missing sub gives 0 from optInt, unlike the dynamic-link path, which defaults to the
          // Trend page type.
          val sub = parameter.optInt("sub")
          TargetType.StockInfo(commKey, sub)
        } else {
          TargetType.Main
        }
      }

      else -> return TargetType.Main
    }
  }

  /**
   * Returns null for text that is malformed JSON or not a JSON object.
   */
  private fun String.asJsonObject(): JSONObject? {
    return try {
      JSONObject(this)
    } catch (error: JSONException) {
      null
    }
  }
}
