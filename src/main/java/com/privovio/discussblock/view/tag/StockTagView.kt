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
     * Shows the stock's name; its chart image stays the card's plain background, since the chart
     * host the part names is not one the app may call.
     */
    fun setStock(stockId: String, stockName: String) {
        binding.stockTagNameTextView.text = stockName
        binding.stockTagChartImageView.contentDescription = stockId
    }
}
