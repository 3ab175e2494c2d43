/*
 * Makes the header cell of one form column: the title cell layout is inflated and painted black,
 * and its title text view shows titleName in white.
 */
package com.privovio.addableview.addableformview.default_

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.privovio.addableview.R
import com.privovio.addableview.addableformview.AddableFormViewAdapter
import com.privovio.addableview.commonadapterbase.DataType

class DefaultTitleHolder<T : DataType>(private val titleName: String) : AddableFormViewAdapter.ColumnTitleHolder<T>() {
    override fun onCreateTitleHolder(parent: ViewGroup): View {
        // Passing parent with false gives the cell the parent's layout params but leaves adding it
        // to the caller.
        return LayoutInflater.from(parent.context).inflate(R.layout.addable_view_title_cell_layout, parent, false)
                .apply {
                    setBackgroundColor(Color.BLACK)
                    findViewById<TextView>(R.id.title_textView).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.title_textView).text = titleName
                }
    }
}
