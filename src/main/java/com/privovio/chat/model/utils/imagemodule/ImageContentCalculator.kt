package com.privovio.chat.model.utils.imagemodule

import com.privovio.chat.extension.dpToPx
import kotlin.math.roundToInt

/**
 * 根據圖片大小所需算出符合 Bubble 規範的大小
 *
 * @param systemWidthPx 系統的顯示寬度
 * @param density proportional scale factor for converting between dp and non-dp units
 */
class ImageContentCalculator(
    private val systemWidthPx: Int,
    private val density: Float
) {
    /** 與其他 bubble 類型相同最大寬度可占總寬度 68.53% */
    private val maxWidthDp: Float by lazy { maxWidthPx / density }
    /**
     * For example, a 1080 px wide screen gives 1080 × 0.6853 = 740.12, rounded to 740 px.
     */
    val maxWidthPx: Int by lazy {
        (systemWidthPx * MAX_WIDTH_PERCENTAGE_OTHER).roundToInt()
    }

    /** Max height px */
    private val maxHeightPx: Int by lazy {
        (MAX_HEIGHT_DP.dpToPx()).roundToInt()
    }

    /** 與最大寬高相同的 radio */
    private val sameRadio: Float by lazy {
        // This is the height/width ratio at which an image reaches max height and max width
        // together.
        MAX_HEIGHT_DP / maxWidthDp
    }

    /**
     * 計算符合 Bubble 的規則之衍生矩陣
     *
     * @param originImageWidth 原圖寬
     * @param originImageHeight 原圖高
     * @return 符合 bubble 規格之衍生矩陣   (Height, Width)
     * 判別邏輯  (高/寬) 的 radio 是否大於 (最大高/最大寬) 若否則為寬度超過最大寬 若是則為高度超過最大高
     */
    fun getImageMatrix(originImageWidth: Int, originImageHeight: Int): Pair<Int, Int> {
        // The ratio decides which limit applies. An image taller than sameRadio is bound by
        // height, otherwise by width.
        val originImageHeightWidthRadio = originImageHeight.toFloat() / originImageWidth
        // 高度遠超過寬度 則最大高度以最大高 352 為主
        return if (originImageHeightWidthRadio > sameRadio) {
            // 若原高 > 最大高則最大高為固定 352 若原高 ≦ 最大高 則使用原有高度
            if (originImageHeight > maxHeightPx) {
                Pair(maxHeightPx, (maxHeightPx / originImageHeightWidthRadio).roundToInt())
            } else {
                // No need to process
                Pair(originImageHeight, originImageWidth)
            }
        } else {
            // 兩者都有可能超過最大值 高度超過優先
            // 寬度超過的話需要這個 else if 來對其他 bubble 機制
            if (originImageWidth > maxWidthPx) {
                // For example, with maxWidthPx 740 and a ratio of 0.5, the result is (370, 740).
                // The result is (height, width).
                Pair((maxWidthPx * originImageHeightWidthRadio).roundToInt(), maxWidthPx)
            } else {
                // No need to process
                Pair(originImageHeight, originImageWidth)
            }
        }
    }

    companion object {
        /** 與其他 bubble 類型相同最大寬度可占總寬度 68.53% */
        private const val MAX_WIDTH_PERCENTAGE_OTHER = 0.6853

        /** 圖片的最大高度值，其他尺寸根據這個來計算 radio */
        private const val MAX_HEIGHT_DP = 352
    }
}
