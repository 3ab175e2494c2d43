/*
 * Draws one candlestick by inflating a layout of a shadow view and a body view, whose vertical
 * extent is bounded by two guidelines. drawPrice picks a case from the four prices and hands the
 * body's top and bottom to setBodyViewPercentage as fractions of the high-to-low range, measured
 * from the bottom. That method sorts the pair, stretches the body to a minimum height, shifts it
 * back inside 0 to 1 and converts it to guideline percents measured from the top. The child views
 * must be bound by init before any draw call, since every draw path dereferences them with !!.
 */
package com.privovio.productionline.template.view.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.privovio.productionline.template.R

/**
 * 顯示k線圖
 *
 */
class CandlestickView : ConstraintLayout {

    /**
     * 上下影線
     */
    private var shadowView: View? = null

    /**
     * 實體
     */
    private var bodyView: View? = null

    /**
     * 頂部的 guideline
     */
    private var topGuideline: Guideline? = null

    /**
     * 底部的 guideline
     */
    private var bottomGuideline: Guideline? = null

    /**
     * 平盤的顏色
     */
    private val priceNotChangedColor = Color.parseColor("#FFFFFF")

    /**
     * 平盤的顏色
     */
    private val priceMaintainColor = Color.parseColor("#FFFFFF")

    /**
     * 紅色為上漲
     */
    private val priceGoUpColor = Color.parseColor("#EA272D")

    /**
     * 綠色為下跌
     */
    private val priceGoDownColor = Color.parseColor("#39B54A")

    /**
     * 最小的實體高度
     */
    private val minimumBodyHeightPercentage = 0.05f

    /**
     * Only the three-argument constructor calls init directly. The other two depend on
     * onFinishInflate to inflate and bind the children.
     */
    constructor(context: Context?) : super(context!!, null)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context!!, attrs, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context!!, attrs, defStyleAttr) {
        init()
    }

    /**
     * Inflation from XML goes through the two-argument constructor, so in that path the children
     * get bound here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        init()
    }

    private fun init() {
        inflate(context, R.layout.template_layout_candlestick, this)
        shadowView = findViewById(R.id.shadow_view)
        bodyView = findViewById(R.id.body_view)
        topGuideline = findViewById(R.id.top_guideline)
        bottomGuideline = findViewById(R.id.bottom_guideline)
    }

    /**
     * 繪製價位，會繪製上下影線(shadow)以及實體(body)的位置
     *
     * @param highestPrice 最高價
     * @param lowestPrice 最低價
     * @param openPrice 開盤價
     * @param closePrice 成交價
     */
    fun drawPrice(highestPrice: Double,
                  lowestPrice: Double,
                  openPrice: Double,
                  closePrice: Double) {
        // Any NaN price draws the same centred neutral body as a flat bar, with the shadow hidden.
        if (highestPrice.isNaN() || lowestPrice.isNaN() || openPrice.isNaN() || closePrice.isNaN()) {
            drawPriceNaN()
            return
        }
        when {
            // This case is tested first. It ensures that high minus low, used as the divisor in
            // the branches below, is non-zero.
            highestPrice.compareTo(lowestPrice) == 0 -> drawPriceNotChanged() //最低等於最高價，表示平盤
            // Open above close uses the falling colour. Open below close uses the rising one, and
            // equal open and close with a real range fall through to drawPriceMaintain.
            openPrice.compareTo(closePrice) > 0 -> //開高走低
                drawPriceGoDown(highestPrice, lowestPrice, openPrice, closePrice)
            openPrice.compareTo(closePrice) < 0 -> //開低走高
                drawPriceGoUp(highestPrice, lowestPrice, openPrice, closePrice)
            else -> drawPriceMaintain(highestPrice, lowestPrice, closePrice)
        }
    }

    private fun drawPriceNaN() {
        drawPriceNotChanged()
    }

    /**
     * 平盤
     *
     * @param highPrice 最高價
     * @param lowPrice 最低價
     * @param openAndDealPrice 開盤價、成交價
     */
    private fun drawPriceMaintain(
        highPrice: Double,
        lowPrice: Double,
        openAndDealPrice: Double
    ) {
        // For example, high 110, low 100 and price 108 give 0.8, so the else branch places the
        // body from 0.775 to 0.825.
        val pricePercentage = ((openAndDealPrice - lowPrice) / (highPrice - lowPrice)).toFloat() //換算出 percent
        when {
            // Near the top the body sits below the price instead of being centred. For example,
            // 0.99 plus 0.025 exceeds 1, so the body spans 0.94 to 0.99.
            pricePercentage + (minimumBodyHeightPercentage / 2) > 1 -> {
                //上方超過範圍
                setBodyViewPercentage(pricePercentage - minimumBodyHeightPercentage, pricePercentage)
            }
            pricePercentage - (minimumBodyHeightPercentage / 2) < 0 -> {
                //下方超過範圍
                setBodyViewPercentage(
                    pricePercentage,
                    pricePercentage + minimumBodyHeightPercentage
                )
            }
            else -> {
                setBodyViewPercentage(
                    pricePercentage - (minimumBodyHeightPercentage / 2),
                    pricePercentage + (minimumBodyHeightPercentage / 2)
                )
            }
        }
        bodyView!!.setBackgroundColor(priceMaintainColor)
        shadowView!!.setBackgroundColor(priceMaintainColor)
        shadowView!!.visibility = View.VISIBLE
    }

    /**
     * 上漲，此時 open price 會是較低的價格
     *
     * @param highPrice 最高價
     * @param lowPrice 最低價
     * @param openPrice 開盤價
     * @param dealPrice 成交價
     */
    private fun drawPriceGoUp(
        highPrice: Double,
        lowPrice: Double,
        openPrice: Double,
        dealPrice: Double
    ) {
        val diffPrice = (highPrice - lowPrice)
        // Close is passed as top and open as bottom. setBodyViewPercentage sorts the pair, so the
        // argument order does not matter.
        setBodyViewPercentage(
            ((dealPrice - lowPrice) / diffPrice).toFloat(),
            ((openPrice - lowPrice) / diffPrice).toFloat()
        )
        bodyView!!.setBackgroundColor(priceGoUpColor)
        shadowView!!.setBackgroundColor(priceGoUpColor)
        shadowView!!.visibility = View.VISIBLE
    }

    /**
     * 下跌，此時 open price 會是較高的價格
     *
     * @param highPrice 最高價
     * @param lowPrice 最低價
     * @param openPrice 開盤價
     * @param dealPrice 成交價
     */
    private fun drawPriceGoDown(
        highPrice: Double,
        lowPrice: Double,
        openPrice: Double,
        dealPrice: Double
    ) {
        val diffPrice = (highPrice - lowPrice)
        setBodyViewPercentage(
            ((openPrice - lowPrice) / diffPrice).toFloat(),
            ((dealPrice - lowPrice) / diffPrice).toFloat()
        )
        bodyView!!.setBackgroundColor(priceGoDownColor)
        shadowView!!.setBackgroundColor(priceGoDownColor)
        shadowView!!.visibility = View.VISIBLE
    }

    /**
     * 平盤，此時只繪製實體(body)，隱藏上下影線(shadow)
     *
     */
    private fun drawPriceNotChanged() {
        // A fixed body of minimum height centred at the middle, from 0.475 to 0.525.
        setBodyViewPercentage(
            0.5f - (minimumBodyHeightPercentage / 2),
            0.5f + (minimumBodyHeightPercentage / 2)
        )
        bodyView!!.setBackgroundColor(priceNotChangedColor)
        shadowView!!.visibility = View.INVISIBLE
    }

    private fun setBodyViewPercentage(top: Float, bottom: Float) {
        // Sorting means realTop is always the larger fraction, that is, the higher point on
        // screen.
        var realTop = if (top > bottom) top else bottom
        var realBottom = if (top > bottom) bottom else top

        // For example, 0.52 and 0.50 differ by 0.02, giving a margin of 0.015 on each side, so the
        // body becomes 0.485 to 0.535.
        if (realTop - realBottom < minimumBodyHeightPercentage) {
            //實體繪製的太短，得把它拉長到最小高度
            val margin = (minimumBodyHeightPercentage - (realTop - realBottom)) / 2
            realTop += margin
            realBottom -= margin
        }

        // The body is shifted rather than cut, so it keeps its height. For example, top 1.02 and
        // bottom 0.97 become 1.0 and 0.95.
        if (realTop > 1) {
            //頂部超過範圍
            realBottom -= realTop - 1
            realTop = 1f
        } else if (realBottom < 0) {
            //低部超過範圍
            realTop -= realBottom
            realBottom = 0f
        }

        // Guideline percents count from the top of the view, while the fractions count from the
        // bottom, so each is subtracted from 1. A top at 0.8 puts its guideline at 0.2.
        bottomGuideline!!.setGuidelinePercent(1 - realBottom)
        topGuideline!!.setGuidelinePercent(1 - realTop)
    }
}
