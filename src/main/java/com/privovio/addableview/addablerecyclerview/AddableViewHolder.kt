/*
 * Makes RecyclerView rows that show several cells side by side in one AddableView. The Builder
 * inflates the row once, and each addColumn appends a cell to the AddableView's list. build then
 * lays the cells out and wraps the row in a holder. Columns must be added before build, because
 * layout adds only the cells already in the list. Binding forwards data or a payload to every cell
 * in the order the cells were added.
 */
package com.privovio.addableview.addablerecyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privovio.addableview.R
import com.privovio.addableview.canaddnewcolumnview.AddableView
import com.privovio.addableview.canaddnewcolumnview.CellViewContainer
import com.privovio.addableview.commonadapterbase.AbstractViewHolder
import com.privovio.addableview.commonadapterbase.DataType

class AddableViewHolder<T: DataType> private constructor(itemView: View, holderClickAction: (View, position: Int) -> Unit): AbstractViewHolder<T>(itemView) {

    init {
        // The position is read when the click happens, so it follows later moves; RecyclerView
        // gives NO_POSITION (-1) once the holder is no longer bound.
        itemView.setOnClickListener { holderClickAction(it, adapterPosition) }
    }

    /**
     * Generate AddableViewHolder
     */
    class Builder<T: DataType>(private val viewGroup: ViewGroup) {
        private val view:View = LayoutInflater.from(viewGroup.context).inflate(R.layout.addable_view_holder_vertical, viewGroup, false)
        /**
         * The default does nothing, so build works even if addClickAction is never called.
         */
        private var addClickAction: (View, position: Int) -> Unit = { _, _ -> }

        /**
         * Add view holder click action
         */
        fun addClickAction(clickAction: (View, position: Int) -> Unit): Builder<T> {
            this.addClickAction = clickAction
            return this
        }

        /**
         * Add addableView column
         */
        fun addColumn(layoutId: Int, widthDp: Int, heightDp: Int, bindDataAction: (View, T) -> Unit, bindPayloadAction: (View, Any?) -> Unit): Builder<T> {
            view.findViewById<AddableView>(R.id.view_holder_addableView).addCell { CellViewContainer.generateCellViewContainer(viewGroup, layoutId, widthDp, heightDp, bindDataAction = bindDataAction, bindPayloadAction = bindPayloadAction) }
            return this
        }

        /**
         * Add addableView column
         */
        fun addColumn(onCreateView: (ViewGroup) -> View, widthDp: Int, heightDp: Int, bindDataAction: (View, T) -> Unit, bindPayloadAction: (View, Any?) -> Unit): Builder<T> {
            // The lambda's own argument, the AddableView, is ignored; the cell's view is created
            // from the holder's parent viewGroup instead.
            view.findViewById<AddableView>(R.id.view_holder_addableView).addCell { CellViewContainer.generateCellViewContainer(onCreateView(viewGroup), widthDp, heightDp, onInitView = bindDataAction, bindViewHolder = bindPayloadAction) }
            return this
        }

        fun build(): AddableViewHolder<T> {
            // In the default HORIZONTAL orientation, this clears the AddableView, adds each cell
            // with its dp size converted to pixels, chains the cells start to end, and sets the
            // row to wrap content.
            view.findViewById<AddableView>(R.id.view_holder_addableView).applyConstraint()
            return AddableViewHolder(view, addClickAction)
        }
    }

    override fun onBind(data: T) {
        itemView.findViewById<AddableView>(R.id.view_holder_addableView).onBind(data)
    }

    override fun onBindPayload(payload: Any) {
        itemView.findViewById<AddableView>(R.id.view_holder_addableView).onBindPayload(payload)
    }
}
