/*
 * Compound LinearLayout that inflates its own stock-tag layout, then lets callers set the image
 * and the label separately through setStock and setStockName.
 */
package com.example.forum.view.forum.stocktag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.example.forum.R
import com.example.forum.databinding.ForumLayoutStockTagBinding

class ForumStockTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * attachToParent is true, so the layout's views become children of this LinearLayout as soon
     * as it is constructed.
     */
    private val binding =
        ForumLayoutStockTagBinding.inflate(LayoutInflater.from(context), this, true)

    fun setStock(commonKey: String) {
        // The key is formatted into a string resource to build the image URL, which Glide loads as
        // a bitmap into the image view.
        val url = context.getString(R.string.forum_stock_image_api, commonKey)
        Glide.with(context).asBitmap().load(url).into(binding.stockTagImageView)
    }

    fun setStockName(stockName: String) {
        val textView = binding.stockTagTextView
        textView.text = stockName
    }
}
