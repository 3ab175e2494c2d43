package com.privovio.addableview.canaddnewcolumnview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.privovio.addableview.commonadapterbase.DataType
import com.privovio.addableview.utils.Utils

/**
 * AddableView
 */
class AddableView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Insertion order is the chain order, so the first added cell sits at the start.
     */
    private val cellViewList = mutableListOf<CellViewContainer<out DataType>>()

    /**
     * applyConstraint lays out cells only for HORIZONTAL; with VERTICAL it does nothing.
     */
    private var orientation: Orientation = Orientation.HORIZONTAL

    /**
     * Set orientation
     */
    fun setOrientation(orientation: Orientation): AddableView {
        this.orientation = orientation
        return this
    }

    /**
     * For each
     */
    fun forEach(forEachAction: (index: Int, container: CellViewContainer<out DataType>) -> Unit): AddableView {
        cellViewList.forEachIndexed {index, container  ->
            forEachAction(index, container)
        }
        return this
    }

    /**
     * Add cell
     */
    fun addCell(viewGroupSettingEvent: (ViewGroup) -> CellViewContainer<out DataType>): AddableView {
        cellViewList += viewGroupSettingEvent(this)
        return this
    }

    /**
        Begin apply constraint
     */
    fun applyConstraint() {
        if(orientation == Orientation.HORIZONTAL) {
            val constraintSetCurrent = ConstraintSet()
            // The set is cloned before the children are removed, so it keeps the constraints they
            // already had.
            constraintSetCurrent.clone(this)
            constraintAllHorizontal(constraintSetCurrent)
            // layoutParams must already exist, as after inflation into a parent; the view then
            // wraps the chained cells.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }

    }

    /**
     * Constraint chain connect
     *
     * @param previousViewId Previous view id for chain
     * @param nextViewId Next view id for chain
     */
    private fun constraintChainConnect(
        constraintSet: ConstraintSet,
        previousViewId: Int,
        currentViewId: Int,
        nextViewId: Int
    ) {
        // A neighbour id equal to this view's id means the cell ends the chain and links to the
        // parent's same side, e.g. the first cell's START to the parent's START; otherwise START
        // links to the previous cell's END.
        // Sides 0 and 1 run along the chain, and 2 and 3 across it, where every cell is pinned to
        // both parent edges.
        val constraintSides =
            if(orientation == Orientation.HORIZONTAL) {
                arrayOf(
                    ConstraintSet.START,
                    ConstraintSet.END,
                    ConstraintSet.TOP,
                    ConstraintSet.BOTTOM)
            } else {
                arrayOf(
                    ConstraintSet.TOP,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.START,
                    ConstraintSet.END)
            }

        //Link previous view
        constraintSet.connect(
            currentViewId,
            constraintSides[0],
            previousViewId,
            if (previousViewId == id) constraintSides[0] else constraintSides[1]
        )

        //Link next view
        constraintSet.connect(
            currentViewId,
            constraintSides[1],
            nextViewId,
            if (nextViewId == id) constraintSides[1] else constraintSides[0]
        )

        //Link Top
        constraintSet.connect(currentViewId,
            constraintSides[2],
            id,
            constraintSides[2])

        //Link Bottom
        constraintSet.connect(currentViewId,
            constraintSides[3],
            id,
            constraintSides[3])
    }

    /**
     * Constraint all horizontal
     */
    private fun constraintAllHorizontal(constraintSet: ConstraintSet) {
        // Starts at the parent id so the first cell chains to the parent's start edge.
        if (id == View.NO_ID) id = View.generateViewId()
        var cardViewId = id
        // Each cell is added again below; removing all children first means no cell still has a
        // parent when addView runs.
        removeAllViews()
        cellViewList.forEachIndexed { index, cellViewContainer ->
            val currentCardViewId = cellViewContainer.cellView.id

            //Apply view height and width
            constraintSet.constrainHeight(
                currentCardViewId,
                Utils.convertDpToPixel(cellViewList[index].heightDp, context)
            )
            constraintSet.constrainWidth(currentCardViewId,
                Utils.convertDpToPixel(cellViewList[index].widthDp, context))

            //Add view to AddableView
            addView(cellViewList[index].cellView)
            //Chain cell view
            constraintChainConnect(
                constraintSet,
                cardViewId,
                currentCardViewId,
                if(index != cellViewList.lastIndex) cellViewList[index + 1].cellView.id else id
            )

            cardViewId = currentCardViewId
        }

        //Apply to addableView
        constraintSet.applyTo(this)

    }

    /**
     * On bind data
     */
    fun onBind(dataType: DataType) {
        // Every cell gets the same data object and casts it to its own type.
        cellViewList.forEach { it.onBind(dataType) }
    }

    /**
     * On bind payload
     */
    fun onBindPayload(payload: Any?) {
        cellViewList.forEach { it.onBindPayload(payload) }
    }

    enum class Orientation {
        HORIZONTAL,
        VERTICAL
    }

}
