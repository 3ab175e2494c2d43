/*
 * Binds one custom-group stock entry to a list row and sends row taps to the supplied listener.
 * The binding and the flash animation are built once per holder, and the animation is exposed to
 * the FlashViewHolder base as flashAnimator. bind() rewrites every view from a
 * CustomGroupStockMainData each time a row is reused, so any view it leaves unset would keep the
 * previous stock's state. Colors follow the sign of the change rate, except that a deal price
 * equal to a limit price gets a filled background.
 */
package com.privovio.productionline.template.view.customgroup

import android.animation.AnimatorSet
import android.view.View
import com.bumptech.glide.Glide
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateItemCustomGroupBinding
import com.privovio.productionline.template.extension.PRICE_DEFAULT_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_DOWN_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_UP_COLOR_ID
import com.privovio.productionline.template.extension.alphaInAndOut
import com.privovio.productionline.template.extension.formatStockChangeRate
import com.privovio.productionline.template.extension.formatStockPrice
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.invisible
import com.privovio.productionline.template.extension.isValid
import com.privovio.productionline.template.extension.visible
import com.privovio.productionline.template.utils.TemplateSignature
import com.privovio.productionline.template.view.itemanimator.FlashViewHolder
import kotlin.math.abs

/**
 * 實現自定義群組內股票項目的類別
 *
 * @property onClickListener 項目內點擊事件的回調
 * @property binding 使用ViewBinding
 * @property flashAnimator 股票報價更新時背景更新動畫
 *
 * @param itemView 項目的View
 */
class CustomGroupViewHolder(itemView : View, private val onClickListener: CustomGroupOnClickListener) :
  FlashViewHolder(itemView) {

  private val binding = TemplateItemCustomGroupBinding.bind(itemView)
  /**
   * Fades the flash view in from 0 to 1 with inTime 400 and back with outTime 100; a single
   * AnimatorSet is shared by every later bind of this holder.
   */
  override val flashAnimator: AnimatorSet =
    binding.templateCustomGroupFlashView.alphaInAndOut(
      start = 0F,
      end = 1F,
      inTime = 400,
      outTime = 100
    )

  /**
   * 將資料呈現在UI上
   *
   * @param data  資料類別
   */
  fun bind(data: CustomGroupStockMainData) {
    // The listener is replaced on each bind so it captures the current data, while adapterPosition
    // is read only when the click happens.
    itemView.setOnClickListener {
      onClickListener.onClick(data,adapterPosition)
    }

    binding.apply {
      // Each missing price falls back to 0, so a stock without quotes still draws a chart, made of
      // zeros.
      templateCustomGroupCandleStickChartsView.drawPrice(
        highestPrice = data.highestPrice ?: 0.toDouble(),
        lowestPrice = data.lowestPrice ?: 0.toDouble(),
        openPrice = data.openPrice ?: 0.toDouble(),
        closePrice = data.closePrice ?: 0.toDouble()
      )
      templateCustomGroupItemStockNameTextView.text = data.stockName
      templateCustomGroupItemStockNumberTextView.text = data.stockNumber
      templateCustomGroupItemDealPriceTextView.text = data.dealPrice.formatStockPrice()
      // The absolute value is shown because the sign is carried by the triangle icon and the text
      // color, and a null change price leaves the text null.
      templateCustomGroupItemStockChangePriceTextView.text = data.changePrice?.let { abs(it).formatStockPrice() }
      templateCustomGroupItemStockChangeRateTextView.text = data.changeRate.formatStockChangeRate()
      val isValidChangeRate = data.changeRate.isValid()
      // For example, a valid rate of 1.5 shows the red triangle, -0.8 shows the green one, and 0,
      // null or an invalid rate hides the icon.
      when {
        isValidChangeRate && data.changeRate != null && data.changeRate!! > 0 -> {
          templateCustomGroupItemStockChangePriceImageview.visible()
          templateCustomGroupItemStockChangePriceImageview.setImageResource(R.drawable.template_icon_triangle_red)
        }
        isValidChangeRate && data.changeRate != null && data.changeRate!! < 0 -> {
          templateCustomGroupItemStockChangePriceImageview.visible()
          templateCustomGroupItemStockChangePriceImageview.setImageResource(R.drawable.template_icon_triangle_green)
        }
        else -> {
          templateCustomGroupItemStockChangePriceImageview.invisible()
        }
      }
      Glide.with(itemView)
        .load(data.imagePath)
        .signature(TemplateSignature())
        .into(binding.templateCustomGroupStockTrendChartImageView)
    }

    when {
      // The limit-up case is tested first, so it wins when the deal price equals both limits; a
      // null deal price always falls through to the else branch.
      data.dealPrice != null && data.dealPrice == data.limitUpPrice -> {
        binding.templateCustomGroupItemDealPriceTextView.setTextColor(itemView.context.getColorCompat(PRICE_DEFAULT_COLOR_ID))
        binding.templateCustomGroupItemDealPriceTextView.setBackgroundColor(itemView.context.getColorCompat(PRICE_UP_COLOR_ID))
      }
      data.dealPrice != null && data.dealPrice == data.limitDownPrice -> {
        binding.templateCustomGroupItemDealPriceTextView.setTextColor(itemView.context.getColorCompat(PRICE_DEFAULT_COLOR_ID))
        binding.templateCustomGroupItemDealPriceTextView.setBackgroundColor(itemView.context.getColorCompat(
          PRICE_DOWN_COLOR_ID))
      }
      else -> {
        binding.templateCustomGroupItemDealPriceTextView.setTextColor(itemView.context.getColorCompat(
          data.changeRate.getColorIdByPositiveOrNegative()))
        // The transparent background must be reset here because a recycled row may still carry the
        // limit-up or limit-down color.
        binding.templateCustomGroupItemDealPriceTextView.setBackgroundColor(itemView.context.getColorCompat(R.color.template_color_transparent))
      }
    }
    // The change price and change rate always take the rate's sign color, even when the deal price
    // sits at a limit.
    binding.templateCustomGroupItemStockChangePriceTextView.setTextColor(itemView.context.getColorCompat(
      data.changeRate.getColorIdByPositiveOrNegative()))
    binding.templateCustomGroupItemStockChangeRateTextView.setTextColor(itemView.context.getColorCompat(
      data.changeRate.getColorIdByPositiveOrNegative()))
  }
}
