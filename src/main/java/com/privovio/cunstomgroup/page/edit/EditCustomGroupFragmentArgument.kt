package com.privovio.cunstomgroup.page.edit

/**
 * [EditCustomGroupFragmentType.getFragment] 的參數；每種頁面各有一個子類別
 */
abstract class EditCustomGroupFragmentArgument
