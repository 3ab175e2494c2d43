/*
 * Turns the deep link inside a Firebase Dynamic Link carried by an Intent into a TargetType
 * destination. getTargetTypeFromIntent waits for the Firebase lookup on a background dispatcher
 * and passes the resolved Uri to parseUri. parseUri picks the destination from the "linkType"
 * query parameter and falls back to Main for anything it does not recognise.
 */
package com.privovio.productionline.template.model.targettype.dymamiclink

import android.content.Intent
import android.net.Uri
import com.privovio.productionline.template.model.targettype.TargetType
import com.privovio.productionline.template.view.stockinfo.data.StockInfoPageType
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DynamicLinkParser(
  private val firebaseDynamicLinks: FirebaseDynamicLinks,
  private val gson: Gson
) {
  /**
   * Yields null when the intent carries no pending link or the link has no Uri; a failed Firebase
   * task surfaces as an exception from Tasks.await, not as null.
   */
  suspend fun getTargetTypeFromIntent(intent: Intent): TargetType? {
    return withContext(Dispatchers.Default) {
      // Blocks the background thread until the pending link is resolved
      val dynamicLink = Tasks.await(firebaseDynamicLinks.getDynamicLink(intent))
      dynamicLink?.link?.let { deepLink ->
        parseUri(deepLink)
      }
    }
  }

  private fun parseUri(uri: Uri): TargetType {
    val linkType = uri.getQueryParameter("linkType")
    Logger.d("DynamicLink的targetType是:$linkType")
    when (linkType) {
      TargetType.Main.TAG -> {
        return TargetType.Main
      }

      TargetType.WebView.TAG -> {
        val title = uri.getQueryParameter("title")
        // A missing url becomes an empty string, while a missing title stays null.
        val url = uri.getQueryParameter("url") ?: ""
        // toBoolean is true only for "true" in any letter case, so needLogin=yes or needLogin=1
        // gives false.
        val needLogin = uri.getQueryParameter("needLogin")?.toBoolean() ?: false
        return TargetType.WebView(title, url, needLogin)
      }

      TargetType.CustomGroup.TAG -> {
        return TargetType.CustomGroup
      }

      TargetType.More.TAG -> {
        return TargetType.More
      }

      TargetType.PickStock.TAG -> {
        return TargetType.PickStock
      }

      TargetType.Market.TAG -> {
        return TargetType.Market
      }

      TargetType.FastMessage.TAG -> {
        return TargetType.FastMessage
      }

      TargetType.StockInfo.TAG -> {
        val commKey = uri.getQueryParameter("commKey") ?: ""
        // Both a missing and a non-numeric sub, e.g. sub=abc, fall back to the Trend page's
        // targetType.
        val sub =
          uri.getQueryParameter("sub")?.toIntOrNull() ?: StockInfoPageType.Trend.targetType
        return TargetType.StockInfo(commKey, sub)
      }
    }
    // Reached when linkType is absent or matches none of the tags above.
    return TargetType.Main
  }
}
