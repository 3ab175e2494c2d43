package com.privovio.addableview.canaddnewcolumnview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privovio.addableview.commonadapterbase.DataType

/**
 * Cell view container, a representation of [AddableView] column
 */
class CellViewContainer<T: DataType> private constructor(
    val cellView: View,
    val widthDp: Int,
    val heightDp: Int,
    val bindDataAction: (View, T) -> Unit,
    val bindPayloadAction: (View, Any?) -> Unit) {

    init {
        // AddableView chains cells by id, so each cell needs a unique one; this replaces any id
        // the layout gave the root view.
        cellView.id = View.generateViewId()
    }

    companion object {
        /**
         * Initial Cell view container
         */
        fun <T: DataType> generateCellViewContainer(viewGroup: ViewGroup, layoutId: Int, widthDp: Int, heightDp: Int, bindDataAction: (View, T) -> Unit, bindPayloadAction: (View, Any?) -> Unit): CellViewContainer<T> {
            return CellViewContainer(
                LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false),
                widthDp,
                heightDp,
                bindDataAction,
                bindPayloadAction)
        }

        /**
         * Initial Cell view container
         */
        fun <T: DataType> generateCellViewContainer(columnView: View, widthDp: Int, heightDp: Int, bindDataAction: (View, T) -> Unit, bindPayloadAction: (View, Any?) -> Unit): CellViewContainer<T> {
            return CellViewContainer(
                columnView,
                widthDp,
                heightDp,
                bindDataAction,
                bindPayloadAction)
        }
    }

    /**
     * On bind data
     */
    fun onBind(data: DataType) {
        // The cast is unchecked because T is erased; a wrong data type shows up as
        // ClassCastException once bindDataAction uses the value.
        bindDataAction(cellView, data as T)
    }

    /**
     * On bind payload
     */
    fun onBindPayload(payload: Any?) {
        bindPayloadAction(cellView, payload)
    }
}
