package com.privovio.productionline.template.model.repository.portal

import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.cmportaltarget.CmPortalTargetEntity

/**
 * Portal 標的資料提供倉庫
 */
interface PortalRepository {
    /**
     * 取得 Portal 標的資訊
     * @param cacheStrategy 快取策略
     * @return Result<CmPortalTargetEntity>
     */
    suspend fun getTargetCache(
        cacheStrategy: CacheStrategy
    ): kotlin.Result<CmPortalTargetEntity>
}
