package com.privovio.cunstomgroup.model.popularstock

import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock

/**
 * 熱門股快取，以 JSON 存於 SharedPreferences
 *
 * 欄位皆可為 null：讀不到快取時解析 "{}" 會得到兩個欄位都是 null 的紀錄。
 *
 * @property stocks 熱門股
 * @property expiredTime 快取到期時間 (epoch 秒)
 */
data class PopularStockRecord(
    val stocks: List<PopularStock?>? = null,
    val expiredTime: Int? = null
)
