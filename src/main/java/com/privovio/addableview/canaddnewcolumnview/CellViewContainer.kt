/*
 * Holds one column of an AddableView: its view, its size in dp, and one callback each for data and
 * for payloads. One factory inflates a layout and the other takes a view that already exists.
 * Either way, init gives the view a new id, which AddableView uses to chain and size the cells.
 * onBind and onBindPayload pass the view and the value on to the matching callback.
 */
package com.privovio.addableview.canaddnewcolumnview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privovio.addableview.commonadapterbase.DataType

/**
 * Cell view container, a representation of [AddableView] column
 */
class CellViewContainer<T: DataType> private constructor(
    val widthDp: Int,
    val heightDp: Int,
    val cellView: View,
    val bindDataAction: (View, T) -> Unit,
    val bindPayloadAction: (View, Any?) -> Unit) {

    init {
        // This replaces any id the root view already had, so each cell gets a distinct id for the
        // constraint chain.
        cellView.id = View.generateViewId()
    }

    companion object {
        /**
         * Initial Cell view container
         */
        fun <T: DataType> generateCellViewContainer(viewGroup: ViewGroup, layoutId: Int, widthDp: Int, heightDp: Int, bindDataAction: (View, T) -> Unit, bindPayloadAction: (View, Any?) -> Unit): CellViewContainer<T> {
            // The layout is inflated against viewGroup without being attached; AddableView adds
            // the view when it lays the cells out.
            return CellViewContainer(
                widthDp,
                heightDp,
                LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false),
                bindDataAction,
                bindPayloadAction)
        }

        /**
         * Initial Cell view container
         */
        fun <T: DataType> generateCellViewContainer(overrideView: View, cellWidthDp: Int, cellHeightDp: Int, onInitView: (View, T) -> Unit, bindViewHolder: (View, Any?) -> Unit): CellViewContainer<T> {
            return CellViewContainer(
                cellWidthDp,
                cellHeightDp,
                overrideView,
                onInitView,
                bindViewHolder)
        }
    }

    /**
     * On bind data
     */
    fun onBind(data: DataType) {
        // T is erased, so this cast is not checked here; data of another type fails only once the
        // callback uses it as T.
        bindDataAction(cellView, data as T)
    }

    /**
     * On bind payload
     */
    fun onBindPayload(payload: Any?) {
        // The payload is passed on unchanged, including null.
        bindPayloadAction(cellView, payload)
    }
}
