package com.privovio.discussblock.view.post

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate

/**
 * The field in the tag row where a stock is looked up: each change is a query, leaving the field
 * ends the query, and delete in an empty field removes the last tag.
 */
class TagQueryViewHolder(parent: ViewGroup, onItemEvent: (Int, StockTagItemViewHolder.ItemEvent) -> Unit) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_tag_query)) {

    init {
        val editText = itemView as EditText
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                onItemEvent(adapterPosition, StockTagItemViewHolder.ItemEvent.Query(s?.toString().orEmpty()))
            }
        })
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) onItemEvent(adapterPosition, StockTagItemViewHolder.ItemEvent.LostQueryFocus)
        }
        editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && editText.text.isEmpty()) {
                onItemEvent(adapterPosition, StockTagItemViewHolder.ItemEvent.RemoveLastTag)
                true
            } else {
                false
            }
        }
    }

    /**
     * A query field that appears takes the focus, so typing can start at once.
     */
    fun bind() {
        itemView.requestFocus()
    }
}
