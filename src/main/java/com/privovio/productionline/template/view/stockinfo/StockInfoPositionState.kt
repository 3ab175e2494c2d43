/*
 * Ways to classify a stock list position: valid, invalid, last index, zero, or zero in a one-item
 * list, which has its own case.
 */
package com.privovio.productionline.template.view.stockinfo

sealed class StockInfoPositionState {
    object PositionIsValid : StockInfoPositionState()
    object PositionIsInvalid : StockInfoPositionState()
    object PositionIsLastIndex: StockInfoPositionState()
    object PositionIsZero: StockInfoPositionState()
    object PositionIsZeroAndListSizeIsOne : StockInfoPositionState()
}
