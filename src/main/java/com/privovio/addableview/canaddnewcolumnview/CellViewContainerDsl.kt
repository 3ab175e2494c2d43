package com.privovio.addableview.canaddnewcolumnview

import android.view.View
import android.view.ViewGroup

import com.privovio.addableview.commonadapterbase.DataType

/**
 * Cell view container, a representation of [AddableView] column by kotlin dsl
 */
inline fun <reified T: DataType> CellViewContainer(viewGroup: ViewGroup, layoutId: Int, widthDp: Int, heightDp: Int, noinline bindDataAction: (View, T) -> Unit, noinline bindPayloadAction: (View, Any?) -> Unit): CellViewContainer<T> {
    // Named like the class so a call reads like a constructor; T is inferred from bindDataAction's
    // parameter type.
    return CellViewContainer.generateCellViewContainer(viewGroup, layoutId, widthDp, heightDp, bindDataAction, bindPayloadAction)
}

/**
 * Cell view container, a representation of [AddableView] column by kotlin dsl
 */
inline fun <reified T: DataType> CellViewContainer(view: View, widthDp: Int, heightDp: Int, noinline bindDataAction: (View, T) -> Unit, noinline bindPayloadAction: (View, Any?) -> Unit): CellViewContainer<T> {
    // The given view is used as is, not inflated, and its id is replaced with a generated one.
    return CellViewContainer.generateCellViewContainer(view, widthDp, heightDp, bindDataAction, bindPayloadAction)
}
