package com.privovio.cunstomgroup.page.edit

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 編輯群組 (新增、刪除、更名、排序) 的動作
 */
interface IUpdateGroup {

    /** 確認是否刪除群組 */
    fun deleteGroup(docNo: Int, docName: String)

    /** 拖曳結束，以新順序排序群組 */
    fun sortGroup(docNoList: List<Int>)

    /** 群組更名 */
    fun renameGroup(docNo: Int, docName: String)

    /** 開始拖曳該列 */
    fun startDrag(viewHolder: RecyclerView.ViewHolder)

    /** 開始輸入群組名稱 ([editText] 為輸入框) */
    fun startEdit(editText: View)

    /** 結束輸入 */
    fun endEdit()

    /** 新增群組 */
    fun addGroup(docName: String)
}
