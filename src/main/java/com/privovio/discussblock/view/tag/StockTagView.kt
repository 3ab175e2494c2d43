package com.privovio.discussblock.view.tag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.privovio.discussblock.databinding.LayoutStockTagBinding

/**
 * A stock shown as a small card: its chart over its name.
 */
class StockTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutStockTagBinding

    init {
        orientation = VERTICAL
        binding = LayoutStockTagBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Shows the stock's name; the chart area keeps its plain background (no chart image is loaded).
     */
    fun setStock(stockId: String, stockName: String) {
        binding.stockTagNameTextView.text = stockName
        binding.stockTagChartImageView.contentDescription = stockId
    }
}
