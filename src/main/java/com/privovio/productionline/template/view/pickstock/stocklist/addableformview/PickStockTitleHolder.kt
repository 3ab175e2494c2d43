/*
 * Builds header cells for the stock list table as three kinds of column title holder, each
 * returning a view from onCreateTitleHolder. RealTime inflates a layout chosen by the caller.
 * Default and NoSort share one title cell layout and bind its text view. RealTime and Default tag
 * the view and pass clicks straight to an OnClickListener; NoSort sets no tag, hides the sort icon
 * and hands the title and view to a callback.
 */
package com.privovio.productionline.template.view.pickstock.stocklist.addableformview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privovio.addableview.addableformview.AddableFormViewAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateItemLinkingFormViewTitleCellBinding
import com.privovio.productionline.template.view.pickstock.data.PickStockListShowData

/**
 * Callback for NoSort that receives the column title and the clicked cell view.
 */
private typealias StockTitleSortClickListener = (String,View) -> Unit
sealed class PickStockTitleHolder :
    AddableFormViewAdapter.ColumnTitleHolder<PickStockListShowData>() {

    /**
     * 股票選股結果的實時
     */
    class RealTime(private val layoutRes:Int,
                   private val viewTag:Any,
                   private val clickListener: View.OnClickListener) : PickStockTitleHolder() {
        override fun onCreateTitleHolder(parent: ViewGroup): View {
            // Inflating against the parent with attachToRoot false gives the cell the parent's
            // layout params but leaves attaching it to the adapter.
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            // The tag travels with the view passed to onClick, so a listener shared by several
            // columns can read it to tell which header was tapped.
            view.tag = viewTag
            view.setOnClickListener(clickListener)
            return view
        }
    }

    /**
     * 股票選股結果的預設
     */
    class Default(val title: String,
                  private val viewTag:Any,
                  private val clickListener: View.OnClickListener) : PickStockTitleHolder() {
        override fun onCreateTitleHolder(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.template_item_linking_form_view_title_cell, parent, false)
                .also { view ->
                    view.tag = viewTag
                    view.setOnClickListener(clickListener)
                    val layoutBinding = TemplateItemLinkingFormViewTitleCellBinding.bind(view)
                    // Turns the two-character text backslash-n into a real line break, so a title
                    // stored as High, backslash-n, Low shows on two lines; NoSort does not do
                    // this.
                    val titleToShow = title.replace("\\n","\n")
                    layoutBinding.templateTitleTextView.text = titleToShow
                }
        }
    }

    /**
     * 沒有排序功能
     */
    class NoSort(val title:String,
                 private val clickListener: StockTitleSortClickListener
    ) : PickStockTitleHolder() {
        override fun onCreateTitleHolder(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.template_item_linking_form_view_title_cell, parent, false)
                .also {view->
                    view.setOnClickListener {
                        clickListener(title,view)
                    }

                    val layoutBinding = TemplateItemLinkingFormViewTitleCellBinding.bind(view)
                    layoutBinding.templateTitleTextView.text = title
                    // GONE rather than INVISIBLE, so the hidden sort icon takes no room in the
                    // cell.
                    layoutBinding.templateSortImageView.visibility = View.GONE
                }
        }
    }

}
