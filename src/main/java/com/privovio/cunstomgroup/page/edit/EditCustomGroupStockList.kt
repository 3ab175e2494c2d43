/*
 * Gives out the stock-list edit page under a caller-chosen tag: an EditStockListArgument is turned
 * into EditCustomGroupStockListFragment with its position, search and transfer factories and
 * style, and any other argument yields a blank Fragment.
 */
package com.privovio.cunstomgroup.page.edit

import androidx.fragment.app.Fragment

/**
 * 輸出該片段[EditCustomGroupStockListFragment]
 * @property fragmentTag 片段tag
 */
class EditCustomGroupStockList(private val fragmentTag: String) : EditCustomGroupFragmentType() {

    override val tag: String
        get() = fragmentTag

    override fun getFragment(argument: EditCustomGroupFragmentArgument): Fragment {
        return if (argument is EditStockListArgument) {
            EditCustomGroupStockListFragment.newInstance(
                position = argument.position,
                iSearchStock = argument.iSearchStock,
                iTransferStock = argument.iTransferStock,
                editViewStyle = argument.editViewStyle
            )
        } else Fragment()
    }
}
