/*
 * Compound view that inflates a stock-name label with a cancel icon into itself; callers set the
 * name and the cancel click through setStockTag.
 */
package com.example.forum.view.newpostimages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.example.forum.databinding.ForumLayoutChooseStockTagBinding

class NewArticleStockTag @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing attachToParent true adds the inflated views directly under this LinearLayout.
     */
    private val binding = ForumLayoutChooseStockTagBinding.inflate(LayoutInflater.from(context), this, true)

    fun setStockTag(
        stockName: String,
        clickAction: (view: View) -> Unit
    ) {
        binding.stockNameTextView.text = stockName
        binding.stockCancelImageView.setOnClickListener {
            clickAction(it)
        }
    }

}
