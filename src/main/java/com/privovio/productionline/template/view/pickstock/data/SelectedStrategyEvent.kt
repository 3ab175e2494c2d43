/*
 * Closed hierarchy of two event kinds sharing a position, so a when over them needs no else.
 */
package com.privovio.productionline.template.view.pickstock.data

sealed class SelectedStrategyEvent(val position: Int) {
    class NewStrategy(position: Int) : SelectedStrategyEvent(position)

    class OldStrategy(position: Int) : SelectedStrategyEvent(position)
}
