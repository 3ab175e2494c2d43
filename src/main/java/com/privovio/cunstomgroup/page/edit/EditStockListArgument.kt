package com.privovio.cunstomgroup.page.edit

import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle

/**
 * [EditCustomGroupStockListFragment]的參數
 * @property position fragment的索引值
 * @property iSearchStock 搜尋股票功能建構式
 * @property iTransferStock 轉移股票功能建構式
 * @property editViewStyle 編輯自選股控制項樣式設定
 */
class EditStockListArgument(
    val position: Int,
    val iSearchStock: ISearchStock,
    val iTransferStock: ITransferStock,
    val editViewStyle: EditCustomGroupViewStyle
) : EditCustomGroupFragmentArgument()
