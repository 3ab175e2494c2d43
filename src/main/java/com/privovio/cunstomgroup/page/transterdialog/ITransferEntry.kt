package com.privovio.cunstomgroup.page.transterdialog

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * 轉移股票 Dialog 的宿主 Activity 實作
 */
interface ITransferEntry {

    /**
     * 轉移股票到另一個群組
     * @param commKey 股票key
     * @param targetDocNo 要轉移目標群組
     * @param fromDocNo 原先股票所待的群組
     */
    fun transferEntryToAnotherGroup(commKey: String, targetDocNo: Int, fromDocNo: Int)

    /**
     * 取得自選股群組
     */
    fun getCustomGroupData(): List<CustomGroupData>
}
