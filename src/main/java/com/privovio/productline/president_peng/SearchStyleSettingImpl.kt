/*
 * Sets the colors and icons of the custom-group library's screens as used by search: the search
 * page, the add-stock dialog, the edit screen and the transfer dialog. Every value is an Android
 * resource id, and each property getter builds new style objects on every read, so nothing is
 * cached or shared between callers.
 */
package com.privovio.productline.president_peng

import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.EditTextStyle
import com.privovio.cunstomgroup.stylesetting.TabLayoutStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.stylesetting.search.HistoryCellStyle
import com.privovio.cunstomgroup.stylesetting.search.PopularStockCellStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchEditTextStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchResultCellStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferCellStyle
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import com.privovio.cunstomgroup.view.addstock.style.ItemAddStockStyle
import com.privovio.productionline.template.view.search.data.SearchStyleSetting

/**
 * On the search page, popular stock cells reuse the page background color_232323, while result and
 * history cells use template_color_171717. On the edit screen the two TabLayoutStyle instances
 * share the selected tab text color and differ only in indicator color: color_on_primary on the
 * toolbar tabs and color_ffffff on the stock-list tabs.
 */
class SearchStyleSettingImpl : SearchStyleSetting {

  /**
   * Search page. The result cell and the history cell use the same four colors, so changing one
   * without the other makes them differ.
   */
  override val searchViewStyle: SearchViewStyle
    get() = SearchViewStyle(
      backgroundColor = R.color.color_232323,
      popularSearchTitleTextColor = R.color.template_color_ffffff,
      popularStockCellStyle = PopularStockCellStyle(backgroundColor = R.color.color_232323, textColor = R.color.template_color_ffffff),
      searchEditTextStyle = SearchEditTextStyle(hintTextColor = R.color.template_color_343434, inputTextColor = R.color.color_ffffff),
      searchResultCellStyle = SearchResultCellStyle(
        backgroundColor = R.color.template_color_171717,
        stockNameTextColor = R.color.template_color_ffffff,
        stockKeyTextColor = R.color.color_on_primary,
        addStockIconColor = R.color.color_primary
      ),
      historyTitleTextColor = R.color.template_color_ffffff,
      historyClearIconColor = R.color.color_on_primary,
      historyCellStyle = HistoryCellStyle(
        backgroundColor = R.color.template_color_171717,
        stockNameTextColor = R.color.template_color_ffffff,
        stockKeyTextColor = R.color.color_on_primary,
        addStockIconColor = R.color.color_primary
      )
    )

  /**
   * Add-stock dialog: the unchosen icon is the unchecked drawable from the custom-group set, the
   * group names use template_black.
   */
  override val addDialogViewStyle: AddDialogViewStyle
    get() = AddDialogViewStyle(
      itemAddStockStyle = ItemAddStockStyle(
        unChooseIcon = R.drawable.custom_group_ic_uncheck,
        groupNameTextColor = R.color.template_black
      )
    )

  /**
   * Edit screen. ButtonStyleSetting takes six positional colors; keep the argument order as the
   * constructor declares it.
   */
  override val editCustomGroupViewStyle: EditCustomGroupViewStyle
    get() = EditCustomGroupViewStyle(
      backgroundColor = R.color.template_color_060606,
      editToolbarTabLayoutStyle = TabLayoutStyle(selectedTabTexColor = R.color.color_on_primary, tabIndicatorColor = R.color.color_on_primary),
      editStockListTabLayoutStyle = TabLayoutStyle(selectedTabTexColor = R.color.color_on_primary, tabIndicatorColor = R.color.color_ffffff),
      editStockCellStyle = EditCustomGroupStockCellStyle(
        backgroundColor = R.color.template_color_ffffff,
        stockNameTextColor = R.color.template_color_ffffff,
        stockKeyTextColor = R.color.color_on_primary,
        iconColor = R.color.template_color_343434
      ),
      editGroupCellStyle = EditCustomGroupGroupCellStyle(
        backgroundColor = R.color.template_color_ffffff,
        groupNameTextColor = R.color.template_color_ffffff,
        iconColor = R.color.template_color_343434,
        completeButtonStyle = ButtonStyleSetting(R.color.color_primary, R.color.color_primary, R.color.color_on_primary, R.color.template_color_060606, R.color.template_color_060606, R.color.template_color_060606),
        editTextStyle = EditTextStyle(hintTextColor = R.color.template_color_ffffff, titleTextColor = R.color.color_on_primary, inputTextColor = R.color.template_color_060606)
      )
    )

  /**
   * Transfer dialog rows switch between custom_group_ic_checked and custom_group_ic_uncheck. The
   * unchecked drawable is the same resource the add-stock dialog uses, so replacing it changes
   * both dialogs. Checked text uses color_on_primary and unchecked text template_black, matching
   * the group name color in the add-stock dialog.
   */
  override val transferDialogViewStyle: TransferDialogViewStyle
    get() = TransferDialogViewStyle(
      transferCellStyle = TransferCellStyle(
        checkResId = R.drawable.custom_group_ic_checked,
        unCheckResId = R.drawable.custom_group_ic_uncheck,
        textCheckSelectTextColor = R.color.color_on_primary,
        textUnCheckSelectTextColor = R.color.template_black
      )
    )
}
