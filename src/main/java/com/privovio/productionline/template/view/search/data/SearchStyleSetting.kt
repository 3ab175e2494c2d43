/*
 * Bundles the view styles for the search page, the add-stock dialog, the transfer dialog and the
 * custom group editor. SearchIntentFactory reads only searchViewStyle and addDialogViewStyle from
 * it.
 */
package com.privovio.productionline.template.view.search.data

import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle

interface SearchStyleSetting {
    val addDialogViewStyle: AddDialogViewStyle
    val transferDialogViewStyle: TransferDialogViewStyle
    val editCustomGroupViewStyle: EditCustomGroupViewStyle
    val searchViewStyle: SearchViewStyle
}
