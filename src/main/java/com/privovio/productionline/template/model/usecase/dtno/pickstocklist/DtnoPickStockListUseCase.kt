package com.privovio.productionline.template.model.usecase.dtno.pickstocklist

import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.sort.SortType
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.StrategyDataPacket
import com.privovio.productionline.template.view.pickstock.data.PickStockAfterMarketTitle

/**
 * 選股相關
 */
interface DtnoPickStockListUseCase {

    /**
     * 選股策略列表
     */
    suspend fun getStrategyTitles(): List<PickStockAfterMarketTitle>

    /**
     * 取得原始StockData
     */
    suspend fun getOriginalStrategyDataPacket(): StrategyDataPacket

    /**
     * 依照類股做篩選
     */
    suspend fun getStrategyDataPacketByStockNameData(
        stockNameDataList: List<StockNameData>
    ): StrategyDataPacket

    /**
     * 依照sortType做排序
     */
    suspend fun getStrategyDataPacketBySortType(
        sortType: SortType.DtnoData,
    ): StrategyDataPacket

    /**
     * 依照 類股 和 sortType
     */
    suspend fun getStrategyDataPacket(
        sortType: SortType.DtnoData,
        stockNameDataList: List<StockNameData>
    ): StrategyDataPacket
}
