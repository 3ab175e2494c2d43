/*
 * Shows a two-part table of a left and a right vertical RecyclerView whose scrolling is mirrored,
 * each headed by a row of title cells. Nothing is wired until applyAdapter stores the form adapter
 * and sets up the right side, then the left side. For each side, the adapter's callbacks hand over
 * a list adapter to attach and the title holders plus a height from which header cells are built.
 * Both sides write the shared titleHeightDp, so it keeps the height from the most recent title
 * callback.
 */
package com.privovio.addableview.addableformview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.addableview.R
import com.privovio.addableview.canaddnewcolumnview.AddableView
import com.privovio.addableview.canaddnewcolumnview.CellViewContainer
import com.privovio.addableview.commonadapterbase.DataType

class AddableFormView @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int=0):
    ConstraintLayout(context, attrs, defStyleAttr) {

    // Flags keep the two lists from echoing each other's synced scroll back
    var leftScroller = false
    var rightScroller = false

    // 50 dp applies only until a title callback supplies its own height.
    private var titleHeightDp: Int = 50

    init {
        LayoutInflater.from(context).inflate(R.layout.addable_form_layout, this, true)
        // A RecyclerView shows no items without a layout manager, and LinearLayoutManager lays
        // items out vertically by default.
        this.findViewById<RecyclerView>(R.id.inside_left_recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
        }
        this.findViewById<RecyclerView>(R.id.inside_right_recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
        }
        this.findViewById<RecyclerView>(R.id.inside_left_recyclerView).apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The scrollBy below makes the right list's listener run while this flag is
                    // still true, so that listener skips scrolling the left list back.
                    leftScroller = true
                    if (!rightScroller) {
                        this@AddableFormView.findViewById<RecyclerView>(R.id.inside_right_recyclerView).scrollBy(dx,dy)
                    }
                    // Cleared afterwards so that a scroll the user starts on the right list is
                    // mirrored again.
                    leftScroller = false
                }
            })
        }
        this.findViewById<RecyclerView>(R.id.inside_right_recyclerView).apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Same guard in the other direction: a scroll forwarded from the left list
                    // finds leftScroller true and is not sent back.
                    rightScroller = true
                    if (!leftScroller) {
                        this@AddableFormView.findViewById<RecyclerView>(R.id.inside_left_recyclerView).scrollBy(dx,dy)
                    }
                    rightScroller = false
                }
            })
        }
    }

    // Set only by applyAdapter; calling applyRight or applyLeft first would throw
    // UninitializedPropertyAccessException.
    private lateinit var addableFormDataAdapter: AddableFormViewAdapter<out DataType>

    private fun applyRight(): AddableFormViewAdapter<out DataType> {
        // The first callback receives the list adapter for the right side; the chained
        // connectTitle callback then builds that side's header cells.
        addableFormDataAdapter.connectCommonAdapter(AddableFormViewAdapter.ListSide.RIGHT) { commonAdapter ->
            findViewById<RecyclerView>(R.id.inside_right_recyclerView).let {
                it.adapter = commonAdapter
            }
        }.connectTitle(AddableFormViewAdapter.ListSide.RIGHT) { holderList, titleHeight ->
            titleHeightDp = titleHeight
            // One header cell per holder, using the holder's width and the title height just
            // stored; the init and bind lambdas do nothing, so a title cell shows only the view
            // onCreateTitleHolder returns.
            holderList.forEach {
                this.findViewById<AddableView>(R.id.title_right_addableView)
                    .addCell { viewGroup ->
                        CellViewContainer.generateCellViewContainer(
                            overrideView = it.onCreateTitleHolder(viewGroup),
                            cellWidthDp = it.width,
                            cellHeightDp = titleHeightDp,
                            onInitView = {_,_->},
                            bindViewHolder = {_,_->})
                    }.applyConstraint()
            }

        }
        return addableFormDataAdapter
    }

    private fun applyLeft(): AddableFormViewAdapter<out DataType> {
        // Same wiring as applyRight, but for the left list and the left title row.
        addableFormDataAdapter.connectCommonAdapter(AddableFormViewAdapter.ListSide.LEFT) { commonAdapter ->
            findViewById<RecyclerView>(R.id.inside_left_recyclerView).let {
                it.adapter = commonAdapter
            }
        }.connectTitle(AddableFormViewAdapter.ListSide.LEFT) { holderList, titleHeight ->
            titleHeightDp = titleHeight
            holderList.forEach {
                this.findViewById<AddableView>(R.id.title_left_addableView)
                    .addCell { viewGroup ->
                        CellViewContainer.generateCellViewContainer(
                            overrideView = it.onCreateTitleHolder(viewGroup),
                            cellWidthDp = it.width,
                            cellHeightDp = titleHeightDp,
                            onInitView = {_,_->},
                            bindViewHolder = {_,_->})
                    }.applyConstraint()
            }
        }
        return addableFormDataAdapter
    }

    // Order matters only for titleHeightDp: the left side is wired second, so its title height is
    // the one kept afterwards.
    fun applyAdapter(formDataAdapter: AddableFormViewAdapter<out DataType>){
        addableFormDataAdapter = formDataAdapter
        applyRight()
        applyLeft()
    }

}
