package com.privovio.cunstomgroup.page.edit

import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle

/**
 * 編輯群組頁參數
 * @property editViewStyle 編輯頁樣式設定
 */
class EditGroupArgument(
    val editViewStyle: EditCustomGroupViewStyle
) : EditCustomGroupFragmentArgument()
