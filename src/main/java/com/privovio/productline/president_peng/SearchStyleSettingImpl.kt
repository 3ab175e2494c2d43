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
 * Every value is a resource id, a color or a drawable, passed to the custom-group style classes.
 * Each property is a getter, so every read builds a new style object.
 */
class SearchStyleSettingImpl : SearchStyleSetting {

  /**
   * Search page. The waiting cell and the history cell use the same four colors, so changing one
   * without the other makes them differ. The status and navigation bars share background_color.
   */
  override val searchViewStyle: SearchViewStyle
    get() = SearchViewStyle(
      backgroundColor = R.color.color_232323,
      statusBarColor = R.color.background_color,
      navigationBarColor = R.color.background_color,
      popularSearchTextColor = R.color.template_color_ffffff,
      popularStockCellStyle = PopularStockCellStyle(parent = R.color.color_232323, stockNameTextColor = R.color.template_color_ffffff),
      searchEditTextStyle = SearchEditTextStyle(hintTextColor = R.color.template_color_343434, imgDeleteTintColor = R.color.color_on_primary, inputTextColor = R.color.color_ffffff),
      searchApiWaitingViewStyle = SearchResultCellStyle(
        backgroundColor = R.color.template_color_171717,
        stockNameSearchTextColor = R.color.template_color_ffffff,
        stockIdSearchTextColor = R.color.color_on_primary,
        searchTextColor = R.color.color_primary
      ),
      dataEmptyViewTextColor = R.color.color_primary,
      searchHistoryTextColor = R.color.template_color_ffffff,
      clearHistoryTextColor = R.color.color_on_primary,
      historyCellStyle = HistoryCellStyle(
        backgroundColor = R.color.template_color_171717,
        stockNameSearchTextColor = R.color.template_color_ffffff,
        stockIdSearchTextColor = R.color.color_on_primary,
        searchTextColor = R.color.color_primary
      )
    )

  /**
   * Add-stock dialog: the add icon uses the unchecked drawable from the custom-group set. The
   * stock name uses template_black while the id uses white.
   */
  override val addDialogViewStyle: AddDialogViewStyle
    get() = AddDialogViewStyle(
      itemAddStockStyle = ItemAddStockStyle(
        stockIdTextColor = R.color.template_color_ffffff,
        addSrcResId = R.drawable.custom_group_ic_uncheck,
        stockNameTextColor = R.color.template_black
      )
    )

  /**
   * Edit screen. ButtonStyleSetting takes six positional colors. The two tab-position buttons have
   * identical arguments, as do the group edit button and the save button, which differ from the
   * tab ones only in the last three. Keep the argument order as the constructor declares it.
   */
  override val editCustomGroupViewStyle: EditCustomGroupViewStyle
    get() = EditCustomGroupViewStyle(
      background = R.color.template_color_060606,
      leftTabLayoutStyle = TabLayoutStyle(backgroundColor = R.color.template_color_ffffff, selectedTextColor = R.color.color_on_primary, indicateColor = R.color.color_on_primary),
      rightTabLayoutStyle = TabLayoutStyle(backgroundColor = R.color.color_ffffff, selectedTextColor = R.color.color_on_primary, indicateColor = R.color.color_ffffff),
      titleTextColor = R.color.template_color_ffffff,
      closeEditTabLayoutPositionStyle = ButtonStyleSetting(R.color.color_primary, R.color.color_primary, R.color.color_on_primary, R.color.template_color_ffffff, R.color.template_color_ffffff, R.color.template_color_ffffff),
      openEditTabLayoutPositionStyle = ButtonStyleSetting(R.color.color_primary, R.color.color_primary, R.color.color_on_primary, R.color.template_color_ffffff, R.color.template_color_ffffff, R.color.template_color_ffffff),
      editCustomGroupCellStyle = EditCustomGroupStockCellStyle(
        layoutBg = R.color.template_color_ffffff,
        stockNameTextColor = R.color.template_color_ffffff,
        stockIdTextColor = R.color.color_on_primary,
        incomePercentTextColor = R.color.template_color_ffffff,
        deleteTextColor = R.color.template_color_343434
      ),
      editCustomGroupGroupCellStyle = EditCustomGroupGroupCellStyle(
        layoutBg = R.color.template_color_ffffff,
        titleTextColor = R.color.template_color_ffffff,
        groupIndexTextColor = R.color.color_on_primary,
        incomePercentTextColor = R.color.template_color_ffffff,
        deleteTextColor = R.color.template_color_343434,
        openGroupEditButtonStyle = ButtonStyleSetting(R.color.color_primary, R.color.color_primary, R.color.color_on_primary, R.color.template_color_060606, R.color.template_color_060606, R.color.template_color_060606),
        openGroupEditStyle = EditTextStyle(hintTextColor = R.color.template_color_ffffff, titleTextColor = R.color.color_on_primary, inputTextColor = R.color.template_color_060606)
      ),
      saveEditButtonStyle = ButtonStyleSetting(R.color.color_primary, R.color.color_primary, R.color.color_on_primary, R.color.template_color_060606, R.color.template_color_060606, R.color.template_color_060606),
      noClickAlphaColor = R.color.template_color_ffffff
    )

  /**
   * Transfer dialog: the checked and unchecked drawables pair with on-primary and black text for
   * the selected and unselected states.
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
