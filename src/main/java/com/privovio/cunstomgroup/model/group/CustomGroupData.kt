package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup.service.api.common.CustomGroup

/**
 * 自選股群組
 *
 * @property docNo 群組編號
 * @property docName 群組名稱
 * @property stockList 群組內股票代號 (commKey)，依使用者排序
 */
data class CustomGroupData(
    val docNo: Int,
    val docName: String,
    val stockList: List<String>
) {
    companion object {
        /**
         * 伺服器群組轉為 [CustomGroupData]；缺少編號或名稱的群組無法使用，回傳 null。
         * 沒有股票清單的群組視為空群組。
         */
        fun migrate(group: CustomGroup): CustomGroupData? {
            val docNo = group.docNo ?: return null
            val docName = group.docName ?: return null
            return CustomGroupData(
                docNo = docNo,
                docName = docName,
                stockList = group.stocks.orEmpty()
            )
        }
    }
}
