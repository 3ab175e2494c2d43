package com.privovio.discussblock.extension

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.privovio.discussblock.R
import com.privovio.discussblock.model.vo.signature.RealtimeChartSignature
import com.privovio.discussblock.model.vo.signature.StockTagSignature
import com.privovio.discussblock.model.vo.transformations.TimelineTransform
import com.privovio.discussblock.utils.ChipKImage

/**
 * 使用 ChipKImage 抓網路圖
 *
 * @param source 圖的網址
 * @param options Glide 配置
 * @param listener 監聽圖片下載狀態
 */
fun ImageView.displayImage(
    source: String,
    options: BaseRequestOptions<*>? = null,
    listener: RequestListener<Drawable>? = null
) {
    ChipKImage.displayImage(this.context, source, this, options, listener)
}

/**
 * 使用 ChipKImage 抓網路圖
 *
 * @param fragment 使用 glide 的 fragment
 * @param source 圖的網址
 * @param options Glide 配置
 * @param listener 監聽圖片下載狀態
 */
fun ImageView.displayImage(
    fragment: Fragment,
    source: String,
    options: BaseRequestOptions<*>? = null,
    listener: RequestListener<Drawable>? = null
) {
    ChipKImage.displayImage(fragment, source, this, options, listener)
}

/**
 * 使用 ChipKImage 抓 user 頭貼圖
 *
 * @param source 圖的網址
 */
fun ImageView.displayAvatarImage(source: String) {
    ChipKImage.displayAvatarImage(this.context, source, this, R.drawable.ic_photo_noname)
}

/**
 * 使用 ChipKImage 給預設匿名頭貼
 *
 */
fun ImageView.displayAnonymousAvatarImage() {
    ChipKImage.displayImage(this.context, R.drawable.ic_photo_noname, this)
}

/**
 * 使用 ChipKImage 顯示模糊化的 [bitmap]
 *
 * @param radius 模糊半徑
 */
fun ImageView.displayBlurBitmap(bitmap: Bitmap, radius: Int, onFinish: (() -> Boolean)? = null) {
    ChipKImage.displayBlurBitmap(this.context, bitmap, radius, this, onFinish)
}

/**
 * Base for realtime chart images. The stock id and ".png" are appended.
 */
private const val defaultRealtimeChartImageDomain =
    "https://charts.example/stock/chart/Tickline/"
private var realtimeChartImageDomain: String? = null


/**
 * 抓取盤中及昨日收盤的動態圖片
 *
 * @param stockId 股票代號，ex. 1101、2330、2303。
 * @param tickTimeInSeconds 參與 Glide's signature 的種子。
 * @param options Glide 配置
 */
fun ImageView.displayRealtimeChart(
    stockId: String,
    tickTimeInSeconds: Long,
    options: RequestOptions? = null
) {
    // An empty stockId or a zero tick time clears the view instead of loading.
    if (!stockId.isNullOrEmpty() && tickTimeInSeconds != 0L) {
        val imageUri = getRealtimeChartImageUri(stockId)
        // The signature joins stockId and tick time. A new tick reloads the same URL, and an
        // unchanged tick reuses the cached image.
        val option = (options ?: RequestOptions())
            .signature(
                RealtimeChartSignature(
                    stockId,
                    tickTimeInSeconds
                )
            )

        displayImage(imageUri, option)
    } else {
        clear()
    }
}

private fun getRealtimeChartImageUri(stockId: String): String {
    // After the first call the domain is kept in a file-level variable, so later calls skip this
    // block. For example, stockId "2330" gives the domain followed by "2330.png".
    var imageUri = realtimeChartImageDomain
    if (imageUri == null) {
        imageUri = ""
        if (imageUri.isEmpty()) {
            imageUri = defaultRealtimeChartImageDomain
        }
        realtimeChartImageDomain = imageUri
    }
    return "$imageUri${stockId}.png"
}

/**
 * 抓取盤中及昨日收盤的動態圖片
 *
 * @param stockId 股票代號，ex. 1101、2330、2303。
 * @param tickTimeInSeconds 參與 Glide's signature 的種子。
 * @param timeStampInMillis 時間戳
 */
fun ImageView.displayRealtimeChartWithTimeStamp(
    stockId: String,
    tickTimeInSeconds: Long,
    timeStampInMillis: Long
) {
    // An empty stockId clears here. A zero tick time still clears inside displayRealtimeChart.
    if (stockId.isNullOrEmpty()) {
        clear()
    } else {
        // The timeline transform draws timeStampInMillis onto the chart bitmap before display.
        val options = RequestOptions.bitmapTransform(
            TimelineTransform(
                timeStampInMillis
            )
        )

        displayRealtimeChart(
            stockId,
            tickTimeInSeconds,
            options
        )
    }
}

/**
 * Clear allocated memory of this target.
 */
fun ImageView.clear() {
    ChipKImage.clear(this.context, this)
}

/**
 * 抓取某一個股的標籤圖。
 *
 * @param stockId 股票代號, ex. 1101, 2330, 2303。
 */
fun ImageView.displayStockTag(stockId: String) {
    if (stockId.isNullOrEmpty()) {
        clear()
    } else {
        val imageUri =
            "https://images.example//follow/static/t/images/stock/dayline/$stockId.png"
        // The signature depends only on stockId, so a cached tag image stays in use for that stock
        // regardless of time.
        val options = RequestOptions.signatureOf(StockTagSignature(stockId))
        displayImage(imageUri, options)
    }
}
