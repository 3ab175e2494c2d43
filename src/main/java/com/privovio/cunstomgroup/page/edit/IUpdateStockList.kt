package com.privovio.cunstomgroup.page.edit

import androidx.recyclerview.widget.RecyclerView

/**
 * 編輯群組內股票 (排序、刪除、轉移) 的動作
 */
interface IUpdateStockList {

    /** 拖曳結束，以新順序排序群組 [docNo] 的股票 */
    fun sortStockInGroup(docNo: Int, stockList: List<String>)

    /** 確認是否刪除群組 [docNo] 的股票 */
    fun showDeleteDialog(docNo: Int, commKey: String, commName: String)

    /** 選擇要轉移到的群組 */
    fun showTransferDialog(commKey: String, commName: String)

    /** 開始拖曳該列 */
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
}
