package com.privovio.cunstomgroup.view.addstock

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * Add and remove take the same parameters. docNo picks the group that changes, and isFromHistory
 * marks a stock picked from recent searches.
 */
interface IAddStockToCustomGroup {
    /**
     * 將股票相關資料加入自選股群組
     * @param docNo 此次加入的自選股群組
     * @param isFromHistory 是否來自最近搜尋
     */
    fun addEntryToCustomGroup(isFromHistory: Boolean, docNo: Int, commKey: String, commName: String, language: Language, marketType: MarketType)

    /**
     * 將股票相關資料從自選股群組中移除
     * @param docNo 此次移除的自選股群組
     * @param isFromHistory 是否來自最近搜尋
     */
    fun removeEntryFromCustomGroup(isFromHistory: Boolean, docNo: Int, commKey: String,  commName: String, language: Language, marketType: MarketType)

    /**
     * 取得自選股群組
     * @return 自選股群組資料
     */
    fun getCustomGroupData(): List<CustomGroupData>
}
