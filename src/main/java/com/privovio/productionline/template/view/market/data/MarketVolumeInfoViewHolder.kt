/*
 * Binds one volume row: a date and a time taken from the item's timeInMillis, plus the single and
 * total volumes. The millis go through getTaiwanTime on a fresh Calendar. The date and time
 * strings are both formatted from that one Calendar's time, so they always describe the same
 * instant.
 */
package com.privovio.productionline.template.view.market.data

import android.animation.Animator
import android.view.View
import com.privovio.productionline.template.databinding.TemplateItemMarketVolumeInfoBinding
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.alphaInAndOut
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.extension.toNumberUnitFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.view.itemanimator.FlashViewHolder
import java.util.Calendar

/**
 * View holder for Market volume info [MarketVolumeInfoItemData] data.
 */
class MarketVolumeInfoViewHolder(itemView : View) : FlashViewHolder(itemView) {

    /**
     * Bound to the item view once, at construction, so every bind reuses the same view references.
     */
    private val binding = TemplateItemMarketVolumeInfoBinding.bind(itemView)

    fun bind(data: MarketVolumeInfoItemData){
        /**
         * 台指類型日期
         */
        val templateMarketTaiexDateTextView = binding.templateMarketTaiexDateTextView
        /**
         * 台指類型時間
         */
        val templateMarketTaiexTimeTextView = binding.templateMarketTaiexTimeTextView
        /**
         * 台指類型單量
         */
        val templateMarketTaiexSingleVolumeTextView = binding.templateMarketTaiexSingleVolumeTextView
        /**
         * 台指類型總量
         */
        val templateMarketTaiexTotalVolumeTextView = binding.templateMarketTaiexTotalVolumeTextView

        // Calendar.getInstance() gives a new Calendar on each bind, so no time state is shared
        // between rows or binds.
        val timeInTaiwan = Calendar.getInstance().getTaiwanTime(timeInMills = data.timeInMillis)
        templateMarketTaiexDateTextView.text = timeInTaiwan.time.toStringFormat(style = DateFormatStyle.YEAR_SLASH_MONTH_SLASH_DAY_FORMATTER)
        templateMarketTaiexTimeTextView.text = timeInTaiwan.time.toStringFormat(style = DateFormatStyle.HOUR_COLON_MINUTE_FORMATTER)
        // Both volumes are non-null Long fields passed straight to toNumberUnitFormat, so no null
        // case arises here.
        templateMarketTaiexSingleVolumeTextView.text = data.singleVolume.toNumberUnitFormat()
        templateMarketTaiexTotalVolumeTextView.text = data.totalVolume.toNumberUnitFormat()
    }

    /**
     * Built once per holder, so flashCancel stops the flash flashStart began.
     */
    override val flashAnimator: Animator = binding.templateFlashView.alphaInAndOut(
            start = 0f,
            end = 1f,
            inTime = 400,
            outTime = 100
    )
}
