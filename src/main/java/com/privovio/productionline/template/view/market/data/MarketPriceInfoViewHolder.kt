/*
 * Binds one price row: a name looked up from the commodity id, the close price, the change with
 * its percentage, and an up, down or flat icon. Price text is formatted per commodity id by
 * getPriceFormatByCommodityId. The colours of both the price and the change come from
 * changePercentage through getColorIdByPositiveOrNegative. The flash animator is built once on the
 * holder's flash view, so the adapter can start and cancel it across binds.
 */
package com.privovio.productionline.template.view.market.data

import android.animation.AnimatorSet
import android.view.View
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateItemMarketPriceInfoBinding
import com.privovio.productionline.template.extension.alphaInAndOut
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.isValid
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.view.itemanimator.FlashViewHolder

/**
 * View holder for Market price info [MarketPriceInfoItemData] data.
 */
class MarketPriceInfoViewHolder(itemView: View) : FlashViewHolder(itemView) {

    companion object{
        /**
         * Shown for any commodity id that is not in the name lookup in bind.
         */
        private const val DEFAULT_NAME = "-"
    }

    private val binding = TemplateItemMarketPriceInfoBinding.bind(itemView)

    /**
     * Built once per holder from the same binding, so each bind reuses one animator instead of
     * creating another.
     */
    override val flashAnimator: AnimatorSet = binding.templateFlashView.alphaInAndOut(
            start = 0f,
            end = 1f,
            inTime = 400,
            outTime = 100
    )

    fun bind(data: MarketPriceInfoItemData) {
        /**
         * 商品名稱
         */
        val templateMarketCommodityNameTextView = binding.templateMarketCommodityNameTextView
        /**
         * 現值
         */
        val templateMarketClosePriceTextView = binding.templateMarketClosePriceTextView
        /**
         * 漲跌點數&漲跌百分比
         */
        val templateMarketPriceChangeTextView = binding.templateMarketPriceChangeTextView

        //Commodity name
        when (data.commodityId) {
            "TXF1" -> templateMarketCommodityNameTextView.text = "台指近月"
            "TWA00" -> templateMarketCommodityNameTextView.text = "加權指數"
            else -> templateMarketCommodityNameTextView.text = DEFAULT_NAME
        }

        //change percentage, decides the text colours and the change image
        val prevClosePrice = data.changePercentage
        //close price
        templateMarketClosePriceTextView.text = getPriceFormatByCommodityId(
                commodityId = data.commodityId,
                number = data.closePrice
        )
        // The close price colour follows changePercentage, not closePrice itself, so the price
        // text and the change text always share one colour.
        templateMarketClosePriceTextView.setTextColor(
                templateMarketClosePriceTextView.context.getColorCompat(prevClosePrice.getColorIdByPositiveOrNegative())
        )
        //price change
        val changePriceText = getPriceFormatByCommodityId(
                commodityId = data.commodityId,
                number = data.changePrice
        ) + "(" + data.changePercentage.toNumberFormat(count = 1) + "%)"
        //change image
        val changeImageId = getChangeImageId(value = prevClosePrice)
        // The change text is the change price in the commodity's format, followed by the
        // percentage formatted with count = 1 in brackets. The icon goes in the start drawable
        // slot, and the other slots are cleared with 0.
        templateMarketPriceChangeTextView.apply {
            text = changePriceText
            setTextColor(context.getColorCompat(prevClosePrice.getColorIdByPositiveOrNegative()))
            setCompoundDrawablesRelativeWithIntrinsicBounds(changeImageId, 0, 0, 0)
        }
    }
    /**
     * Get the price format string according to the commodity id.
     *
     * @param commodityId Commodity Id.
     * @param number Number.
     * @return Price format string.
     */
    private fun getPriceFormatByCommodityId(commodityId: String, number: Number?): String {
        // TXF1 uses the default count of toNumberFormat. Every other id, TWA00 included, uses
        // count = 2, so the TWA00 branch gives the same result as the else branch.
        return when (commodityId) {
            "TXF1" -> {
                number.toNumberFormat()
            }
            "TWA00" -> {
                number.toNumberFormat(count = 2)
            }
            else -> {
                number.toNumberFormat(count = 2)
            }
        }
    }
    /**
     * 取得漲.跌、平圖示
     */
    private fun getChangeImageId(value: Double?): Int {
        // Null, a value for which isValid is false, and exactly 0.0 all give the flat dash. For
        // example, 1.2 gives the red triangle and -0.5 gives the green one.
        return if (value == null || !value.isValid() || value == 0.0) {
            //平
            R.drawable.template_icon_dash
        } else if (value.isValid() && value > 0) {
            //漲
            R.drawable.template_icon_triangle_red
        } else {
            //跌
            R.drawable.template_icon_triangle_green
        }
    }
}
