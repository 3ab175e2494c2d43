package com.privovio.cunstomgroup.recyclerview.edit.group

/**
 * 編輯群組清單的一個群組
 * @property docNo 群組編號；新增中尚未送出的群組為 [EditGroupAdapter.NEW_GROUP_DOC_NO]
 * @property docName 群組名稱
 */
data class EditGroupEntry(
    val docNo: Int,
    val docName: String
)
