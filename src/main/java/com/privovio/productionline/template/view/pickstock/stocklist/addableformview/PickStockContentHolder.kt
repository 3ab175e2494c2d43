/*
 * Binds one stock row's data into the cells of a multi-column form, with one sealed subclass per
 * kind of column. Each subclass names a layout and a width in dp. Its bindDataAction fills the
 * inflated cell from the row's PickStockListShowData, and its bindPayloadAction handles payload
 * updates, which only StockNameData uses, to flash the cell. Price, ChangeRate and PriceContent
 * colour their text from the deal price against the limit prices, or else from the sign of the
 * change rate. String and Number look their value up by column tag in the row's after-market
 * lists, and every subclass shares one fixed row height.
 */
package com.privovio.productionline.template.view.pickstock.stocklist.addableformview

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.privovio.addableview.addableformview.AddableFormViewAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateItemLinkingFormViewStockNameCellBinding
import com.privovio.productionline.template.databinding.TemplateItemLinkingFormViewStringCellBinding
import com.privovio.productionline.template.databinding.TemplateItemPickStockRealtimeChangeRateBinding
import com.privovio.productionline.template.databinding.TemplateItemPickStockRealtimeNameBinding
import com.privovio.productionline.template.databinding.TemplateItemPickStockRealtimePriceBinding
import com.privovio.productionline.template.databinding.TemplateItemPickStockRealtimePriceContentBinding
import com.privovio.productionline.template.databinding.TemplateItemPickStockRealtimeTickImageBinding
import com.privovio.productionline.template.extension.PRICE_DEFAULT_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_DOWN_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_UP_COLOR_ID
import com.privovio.productionline.template.extension.formatStockChangeRate
import com.privovio.productionline.template.extension.formatStockPrice
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.invisible
import com.privovio.productionline.template.extension.isValid
import com.privovio.productionline.template.extension.visible
import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData
import com.privovio.productionline.template.utils.TemplateSignature
import com.privovio.productionline.template.view.pickstock.data.PickStockListShowData
import kotlin.math.absoluteValue

/**
 * The columnTag passed up identifies the column; String and Number also use it as the key into the
 * after-market title list.
 */
internal sealed class PickStockContentHolder(columnTag: kotlin.String) :
    AddableFormViewAdapter.ColumnContentHolder<PickStockListShowData>(columnTag) {

    companion object {
        /**
         * Row height in dp shared by every column type.
         */
        const val CELL_HEIGHT = 56
    }

    /**
     * No subclass overrides this, so the cells of every column in a row get the same height and
     * line up.
     */
    override val heightDp: Int
        get() = CELL_HEIGHT

    /**
     * 股票名稱
     */
    class StockNameData(columnTag: kotlin.String) : PickStockContentHolder(columnTag) {

        companion object {
            /**
             * Fixed width in dp; unlike Boolean, String, Number and StockName, this column does
             * not take its width from the caller.
             */
            const val WIDTH_DP = 102
        }

        override val widthDp: Int
            get() = WIDTH_DP

        override val layoutId: Int
            get() = R.layout.template_item_pick_stock_realtime_name

        /**
         * The candle chart and the texts come from the same pickStock record; isVisible controls
         * only the texts, so the chart is drawn even for a hidden row.
         */
        override fun bindDataAction(columnView: View, data: PickStockListShowData) {
            TemplateItemPickStockRealtimeNameBinding.bind(columnView).apply {
                // Null prices are drawn as 0.0, so a stock missing only some of the four values
                // still gets a candle, drawn against zero for the missing ones.
                templatePickStockCandleStickChartsView.drawPrice(
                    highestPrice = data.pickStock.highestPrice ?: 0.0,
                    lowestPrice = data.pickStock.lowestPrice ?: 0.0,
                    openPrice = data.pickStock.openPrice ?: 0.0,
                    closePrice = data.pickStock.closePrice ?: 0.0
                )
                templatePickStockItemStockNameTextView.text = data.pickStock.stockName
                templatePickStockItemStockNumberTextView.text =
                    data.pickStock.stockNumber
                // Name and number are set before this check whatever the visibility, so toggling
                // isVisible only changes whether they show.
                when (data.isVisible) {
                    false -> {
                        templatePickStockItemStockNameTextView.invisible()
                        templatePickStockItemStockNumberTextView.invisible()
                    }
                    else -> {
                        templatePickStockItemStockNameTextView.visible()
                        templatePickStockItemStockNumberTextView.visible()
                    }
                }
            }
        }

        /**
         * The payload value is ignored; any payload fades the flash view up to full opacity over
         * 250 ms, and the end action then gives the same animator a new alpha target of 0, so the
         * view fades back out.
         */
        override fun bindPayloadAction(columnView: View, payload: Any?) {
            columnView.findViewById<View>(R.id.template_flash_view).apply {
                animate().apply {
                    // Cancelling first stops a flash that is still running, so a quick second
                    // update restarts the fade from the view's current alpha instead of stacking
                    // animations.
                    cancel()
                    alpha(1f)
                        .setDuration(250L)
                        .withEndAction {
                            alpha(0f)
                        }
                }.start()
            }
        }
    }

    /**
     * 成交價
     */
    class Price(columnTag: kotlin.String) : PickStockContentHolder(columnTag) {

        companion object {
            const val WIDTH_DP = 86
        }

        override val widthDp: Int
            get() = WIDTH_DP

        override val layoutId: Int
            get() = R.layout.template_item_pick_stock_realtime_price

        override fun bindDataAction(columnView: View, data: PickStockListShowData) {
            TemplateItemPickStockRealtimePriceBinding.bind(columnView).apply {
                val stockData = data.pickStock
                // dealPrice can be null (setStockColor checks for it), so the text shown for a
                // missing price is whatever formatStockPrice returns for null.
                templatePickStockItemDealPriceTextView.text =
                    stockData.dealPrice.formatStockPrice()

                //成交價
                setStockColor(
                    textView = templatePickStockItemDealPriceTextView,
                    data = stockData
                )
            }
        }

        /**
         * Price cells ignore payloads and change only when bindDataAction runs again.
         */
        override fun bindPayloadAction(columnView: View, payload: Any?) {

        }

        /**
         * Picks text and background colour in a fixed order: a deal price equal to the limit-up
         * price wins, then one equal to the limit-down price, then the sign of changeRate. For
         * example dealPrice 10.5 with limitUpPrice 10.5 gives default text on the up colour, while
         * dealPrice 10.0 with limits 10.5 and 8.6 and changeRate -1.2 falls through to sign-based
         * text on a transparent background.
         */
        private fun setStockColor(
            textView: TextView,
            data: PickStockData
        ) {
            val context = textView.context
            when {
                // Exact Double equality; a null deal price never matches here, even when a limit
                // price is also null. If both limits equal the deal price, this branch wins.
                data.dealPrice != null && data.dealPrice == data.limitUpPrice -> {
                    textView.setTextColor(
                        context.getColorCompat(id = PRICE_DEFAULT_COLOR_ID)
                    )
                    textView.setBackgroundColor(
                        context.getColorCompat(id = PRICE_UP_COLOR_ID)
                    )
                }
                // Reached only when the deal price is not the limit-up price.
                data.dealPrice != null && data.dealPrice == data.limitDownPrice -> {
                    textView.setTextColor(
                        context.getColorCompat(id = PRICE_DEFAULT_COLOR_ID)
                    )
                    textView.setBackgroundColor(
                        context.getColorCompat(id = PRICE_DOWN_COLOR_ID)
                    )
                }
                else -> {
                    textView.setTextColor(
                        context.getColorCompat(
                            id = data.changeRate.getColorIdByPositiveOrNegative()
                        )
                    )
                    // Setting transparent here clears a limit background left from an earlier
                    // bind, if the same view is bound again.
                    textView.setBackgroundColor(
                        context.getColorCompat(id = R.color.template_color_transparent)
                    )

                }
            }
        }
    }

    /**
     * 漲跌和漲跌幅
     */
    class ChangeRate(columnTag: kotlin.String) : PickStockContentHolder(columnTag) {

        companion object {
            const val WIDTH_DP = 72
        }

        override val widthDp: Int
            get() = WIDTH_DP

        override val layoutId: Int
            get() = R.layout.template_item_pick_stock_realtime_change_rate

        /**
         * Change price and rate go to two separate text views here, unlike PriceContent, which
         * joins them into one text.
         */
        override fun bindDataAction(columnView: View, data: PickStockListShowData) {
            TemplateItemPickStockRealtimeChangeRateBinding.bind(columnView).apply {
                val stockData = data.pickStock
                stockData.run {
                    val context = columnView.context

                    /*漲跌*/
                    templatePickStockItemStockChangePriceTextView.text =
                        changePrice?.absoluteValue?.formatStockPrice()
                    /*漲跌的幅度*/
                    templatePickStockItemStockChangeRateTextView.text =
                        changeRate.formatStockChangeRate()

                    //漲跌、漲跌幅 文字的顏色
                    templatePickStockItemStockChangePriceTextView.setTextColor(
                        context.getColorCompat(
                            id = changeRate.getColorIdByPositiveOrNegative()
                        )
                    )
                    templatePickStockItemStockChangeRateTextView.setTextColor(
                        context.getColorCompat(
                            id = changeRate.getColorIdByPositiveOrNegative()
                        )
                    )

                    templatePickStockItemStockChangePriceImageview.changeStockHintDrawable(
                        changeRate = changeRate
                    )
                }
            }
        }

        /**
         * 設置股票圖標
         * value == null || value == 0.0 -> 隱藏icon
         * value > 0.0 -> 漲
         * value < 0.0 -> 跌
         */
        private fun ImageView.changeStockHintDrawable(
            changeRate: Double?
        ) {
            // Only a changeRate that passes isValid reaches the sign tests; a valid value of
            // exactly 0.0 fails both and is hidden as well. For example 0.85 shows the red
            // triangle and -0.3 the green one.
            when {
                !changeRate.isValid() -> invisible()
                changeRate!! > 0.0 -> {
                    visible()
                    setImageResource(R.drawable.template_icon_triangle_red)
                }
                changeRate < 0.0 -> {
                    visible()
                    setImageResource(R.drawable.template_icon_triangle_green)
                }
                else -> invisible()
            }
        }

        /**
         * ChangeRate cells ignore payloads.
         */
        override fun bindPayloadAction(columnView: View, payload: Any?) {
        }
    }

    /**
     * 股票走勢
     */
    class Trend(columnTag: kotlin.String) : PickStockContentHolder(columnTag) {

        companion object {
            const val WIDTH_DP = 100
        }

        override val widthDp: Int
            get() = WIDTH_DP

        /**
         * Only the chart image is bound; the cell has no text.
         */
        override fun bindDataAction(columnView: View, data: PickStockListShowData) {
            TemplateItemPickStockRealtimeTickImageBinding.bind(columnView).apply {
                val stockData = data.pickStock
                // Glide.with(columnView) ties the request to the view's lifecycle, and into()
                // cancels any earlier request on the same ImageView, so a rebind for another stock
                // does not end with the previous stock's chart.
                Glide.with(columnView)
                    .load(stockData.imagePath)
                    .signature(TemplateSignature())
                    .into(templatePickStockStockTrendChartImageView)
            }
        }

        /**
         * Trend cells ignore payloads.
         */
        override fun bindPayloadAction(columnView: View, payload: Any?) {
        }

        override val layoutId: Int
            get() = R.layout.template_item_pick_stock_realtime_tick_image
    }

    /**
     * 布林值
     */
    class Boolean(columnTag: kotlin.String, override val widthDp: Int) :
        PickStockContentHolder(columnTag) {
        override val layoutId: Int
            get() = R.layout.template_item_linking_form_view_boolean_cell

        /**
         * The cell is only inflated and sized; no row data is bound, so it shows whatever the
         * boolean cell layout contains.
         */
        override fun bindDataAction(columnView: View, data: PickStockListShowData) {

        }

        override fun bindPayloadAction(columnView: View, payload: Any?) {
        }
    }

    /**
     * 字串
     */
    class String(
        columnTag: kotlin.String,
        override val widthDp: Int,
        private val textRenderer: ((PickStockData) -> Int?)? = null
    ) : PickStockContentHolder(columnTag) {
        override val layoutId: Int
            get() = R.layout.template_item_linking_form_view_string_cell

        /**
         * Reads the value at the index where columnTag sits in afterMarketTitleList. A missing tag
         * gives -1 and getOrNull returns null, an index past the end of afterMarketDataList also
         * gives null, and null or empty is shown as "-". For example titles ["PE", "Volume"], data
         * ["12.3"] and tag "Volume" give index 1, no element, so "-".
         */
        override fun bindDataAction(columnView: View, data: PickStockListShowData) {
            val binding = TemplateItemLinkingFormViewStringCellBinding.bind(columnView)
            val positionIndex = data.pickStock.afterMarketTitleList.indexOf(columnTag)
            var itemValue =
                data.pickStock.afterMarketDataList.getOrNull(positionIndex)
            if (itemValue.isNullOrEmpty()) {
                itemValue = "-"
            }
            // The first bind stores the layout's original text colours in the view's tag, so later
            // binds can restore them after a renderer colour was applied.
            binding.templateNumberTextView.apply { if (tag == null) tag = textColors }
            // textRenderer returns a colour resource id for the row, or null to fall back to the
            // stored original colours; with no renderer the originals are restored too. If the tag
            // holds something other than a ColorStateList, the current colour is left unchanged.
            textRenderer?.invoke(data.pickStock)?.let { resId ->
                binding.templateNumberTextView.setTextColor(columnView.context.getColorCompat(resId))
            } ?: (binding.templateNumberTextView.tag as? ColorStateList)?.let {
                binding.templateNumberTextView.setTextColor(it)
            }
            binding.templateNumberTextView.text = itemValue
        }

        override fun bindPayloadAction(columnView: View, payload: Any?) {
        }
    }

    /**
     * 數值
     */
    class Number(
        columnTag: kotlin.String,
        override val widthDp: Int,
        private val textRenderer: ((PickStockData) -> Int?)? = null
    ) : PickStockContentHolder(columnTag) {
        override val layoutId: Int
            get() = R.layout.template_item_linking_form_view_string_cell

        /**
         * Same lookup, "-" placeholder and colour handling as String, on the same string-cell
         * layout; the value is shown as the stored text, with no numeric formatting here.
         */
        override fun bindDataAction(columnView: View, data: PickStockListShowData) {
            val binding = TemplateItemLinkingFormViewStringCellBinding.bind(columnView)
            val positionIndex = data.pickStock.afterMarketTitleList.indexOf(columnTag)
            var itemValue =
                data.pickStock.afterMarketDataList.getOrNull(positionIndex)
            if (itemValue.isNullOrEmpty()) {
                itemValue = "-"
            }
            // Shares the tag-based colour store with String, since both bind the same text view
            // id.
            binding.templateNumberTextView.apply { if (tag == null) tag = textColors }
            textRenderer?.invoke(data.pickStock)?.let { resId ->
                binding.templateNumberTextView.setTextColor(columnView.context.getColorCompat(resId))
            } ?: (binding.templateNumberTextView.tag as? ColorStateList)?.let {
                binding.templateNumberTextView.setTextColor(it)
            }
            binding.templateNumberTextView.text = itemValue
        }

        /**
         * Number cells ignore payloads.
         */
        override fun bindPayloadAction(columnView: View, payload: Any?) {
        }
    }

    /**
     * 股票名稱
     */
    class StockName(columnTag: kotlin.String, override val widthDp: Int) :
        PickStockContentHolder(columnTag) {
        override val layoutId: Int
            get() = R.layout.template_item_linking_form_view_stock_name_cell

        /**
         * The name and number views use GONE when hidden, via isVisible, so the mask and lock
         * images take their place rather than sharing the space.
         */
        override fun bindDataAction(columnView: View, data: PickStockListShowData) {
            TemplateItemLinkingFormViewStockNameCellBinding.bind(columnView).apply {

                templateStockMaskImageView.isVisible = !data.isVisible
                templateLockImageview.isVisible = !data.isVisible
                templateStockNameTextView.isVisible = data.isVisible
                templateStockNumberTextView.isVisible = data.isVisible

                // Texts are set even while hidden, so the views hold current values whichever
                // state the row is in.
                templateStockNameTextView.text = data.pickStock.stockName
                templateStockNumberTextView.text = data.pickStock.stockNumber
            }
        }

        override fun bindPayloadAction(columnView: View, payload: Any?) {

        }
    }

    /**
     * 成交價與漲跌欄位
     */
    class PriceContent(columnTag: kotlin.String) : PickStockContentHolder(columnTag) {

        /**
         * Width and layout are plain overriding values initialised once per instance, rather than
         * getters as in the other subclasses.
         */
        override val widthDp = 110
        override val layoutId = R.layout.template_item_pick_stock_realtime_price_content

        override fun bindDataAction(columnView: View, data: PickStockListShowData) {
            TemplateItemPickStockRealtimePriceContentBinding.bind(columnView).apply {
                val stockData = data.pickStock
                val context = columnView.context

                val changeRate = data.pickStock.changeRate
                val changePrice = data.pickStock.changePrice
                // Both parts are formatted from absolute values, so the sign is carried only by
                // the colour and the triangle; only the rate call is given a lambda returning "%",
                // and what the lambdas and the empty argument add is decided by
                // formatStockChangeRate.
                val changeValue = changePrice?.absoluteValue.formatStockChangeRate(
                    { "" },
                    { "" },
                    ""
                )
                val changeRateValue =
                    stockData.changeRate?.absoluteValue.formatStockChangeRate(
                        { "" },
                        { "%" }
                    )
                // The string resource joins the change value and the change rate into one text for
                // a single view.
                val changeText = context.getString(
                    R.string.template_pick_stock_list_change_rate_format,
                    changeValue,
                    changeRateValue,
                )

                //成交價
                templateClosePriceTextView.text = stockData.dealPrice.formatStockPrice()
                // Price and change text go through the same setStockColor, so at a limit price
                // both get the limit background, and otherwise both share the colour from the sign
                // of changeRate.
                setStockColor(
                    textView = templateClosePriceTextView,
                    data = stockData
                )

                //漲跌+漲跌幅
                setStockColor(
                    textView = templateChangeRateTextView,
                    data = stockData
                )
                templateChangeRateTextView.text = changeText

                //漲跌圖示
                templatePickStockItemStockChangePriceImageview.changeStockHintDrawable(
                    changeRate = changeRate
                )
            }
        }

        /**
         * 設置股票圖標
         * value == null || value == 0.0 -> 隱藏icon
         * value > 0.0 -> 漲
         * value < 0.0 -> 跌
         */
        private fun ImageView.changeStockHintDrawable(
            changeRate: Double?
        ) {
            // Same rules as the private copy in ChangeRate; the two are separate functions, so
            // editing one does not change the other.
            when {
                !changeRate.isValid() -> invisible()
                changeRate!! > 0.0 -> {
                    visible()
                    setImageResource(R.drawable.template_icon_triangle_red)
                }
                changeRate < 0.0 -> {
                    visible()
                    setImageResource(R.drawable.template_icon_triangle_green)
                }
                else -> invisible()
            }
        }


        /**
         * Same branch order and colours as Price.setStockColor, kept as a separate private copy.
         */
        private fun setStockColor(
            textView: TextView,
            data: PickStockData
        ) {
            val context = textView.context
            when {
                data.dealPrice != null && data.dealPrice == data.limitUpPrice -> {
                    textView.setTextColor(
                        context.getColorCompat(id = PRICE_DEFAULT_COLOR_ID)
                    )
                    textView.setBackgroundColor(
                        context.getColorCompat(id = PRICE_UP_COLOR_ID)
                    )
                }
                data.dealPrice != null && data.dealPrice == data.limitDownPrice -> {
                    textView.setTextColor(
                        context.getColorCompat(id = PRICE_DEFAULT_COLOR_ID)
                    )
                    textView.setBackgroundColor(
                        context.getColorCompat(id = PRICE_DOWN_COLOR_ID)
                    )
                }
                else -> {
                    textView.setTextColor(
                        context.getColorCompat(
                            id = data.changeRate.getColorIdByPositiveOrNegative()
                        )
                    )
                    textView.setBackgroundColor(
                        context.getColorCompat(id = R.color.template_color_transparent)
                    )

                }
            }
        }

        /**
         * PriceContent cells ignore payloads as well.
         */
        override fun bindPayloadAction(columnView: View, payload: Any?) {

        }
    }
}
