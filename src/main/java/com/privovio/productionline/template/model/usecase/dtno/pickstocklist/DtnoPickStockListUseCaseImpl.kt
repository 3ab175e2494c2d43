/*
 * Serves stock-picking strategy table data as StrategyDataPacket values, all built from one
 * DtnoFormDataManager that is loaded from the repository using the configured dtno number and
 * parameter list. Every public call switches to the compute dispatcher, gets the manager through
 * getDtnoDataManager, asks it for rows (as stored, sorted, filtered or both), and wraps them with
 * toStrategyDataPacket. Titles are paired column by column with the unsorted rows.
 */
package com.privovio.productionline.template.model.usecase.dtno.pickstocklist

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.repository.dtno.DtnoRepository
import com.privovio.productionline.template.model.sort.SortType
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoFormDataManager
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoRowData
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.StrategyDataPacket
import com.privovio.productionline.template.view.pickstock.data.PickStockAfterMarketTitle
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import kotlinx.coroutines.withContext

/**
 * 單元的選股進行輔助
 */
class DtnoPickStockListUseCaseImpl(
    private val dtnoDataSetting: DtnoDataSetting,
    private val dtnoRepository: DtnoRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) : DtnoPickStockListUseCase {

    /**
     * Built on first use by getDtnoDataManager and reused afterwards, so the repository is fetched
     * only once per instance after a successful fetch.
     */
    private var dtnoDataManager: DtnoFormDataManager? = null

     /**
      * Returns the manager's rows in their stored order, with no sorting or filtering;
      * getStrategyTitles builds its columns from this packet.
      */
     override suspend fun getOriginalStrategyDataPacket(): StrategyDataPacket =
        withContext(dispatcherProvider.compute()) {
            val dtnoRowDataList = getDtnoDataManager().getFormData()
            toStrategyDataPacket(dtnoRowDataList)
        }

     /**
      * Output follows the order of stockNameDataList, not the form's, and each name takes the
      * first row whose stockNameData equals it. Names with no row are dropped, and a repeated name
      * adds its row again. For example, input [B, X, A] with rows for A and B only gives rows [B,
      * A].
      */
     override suspend fun getStrategyDataPacketByStockNameData(stockNameDataList: List<StockNameData>): StrategyDataPacket =
        withContext(dispatcherProvider.compute()) {
            val dtnoRowDataList = mutableListOf<DtnoRowData>()
            val originDtnoDataList = getDtnoDataManager().getFormData()
            stockNameDataList.forEach { stockNameData ->
                val findDtnoRowData = originDtnoDataList.firstOrNull { it.stockNameData == stockNameData }
                if (findDtnoRowData != null) dtnoRowDataList.add(findDtnoRowData)
            }
            toStrategyDataPacket(dtnoRowDataList)
        }

     override suspend fun getStrategyDataPacketBySortType( sortType: SortType.DtnoData): StrategyDataPacket =
        withContext(dispatcherProvider.compute()) {
            val dtnoRowDataList = getDtnoDataManager().getFormData(sortType)
            toStrategyDataPacket(dtnoRowDataList)
        }

     /**
      * Sorting and filtering are both left to the manager's two-argument getFormData.
      */
     override suspend fun getStrategyDataPacket( sortType: SortType.DtnoData,stockNameDataList: List<StockNameData>
    ): StrategyDataPacket =
        withContext(dispatcherProvider.compute()) {
            val dtnoRowDataList = getDtnoDataManager().getFormData(sortType, stockNameDataList)
            toStrategyDataPacket(dtnoRowDataList)
        }

     override suspend fun getStrategyTitles(): List<PickStockAfterMarketTitle> =
        withContext(dispatcherProvider.compute()) {
            val titles = getDtnoDataManager().titles
            val originStrategyDataPacket = getOriginalStrategyDataPacket()

            // The title at position index takes dataList[index] from every row, so each row must
            // hold at least as many values as there are titles. For example, two titles and three
            // rows give two entries of three values each.
            return@withContext titles.mapIndexed { index, title ->
                PickStockAfterMarketTitle(
                    title = title,
                    data = originStrategyDataPacket.dtnoRowDataList.map { it.dataList[index] }
                )
            }
        }

    suspend fun getDtnoDataManager(): DtnoFormDataManager {
        return withContext(dispatcherProvider.compute()) {
            if (dtnoDataManager == null) {
                // A failed fetch becomes null here; that manager is returned but not cached, so
                // later calls retry.
                val strategyDataList = dtnoRepository.getDtnoData(dtnoDataSetting.dtnoNumber).getOrNull()
                return@withContext DtnoFormDataManager(strategyDataList, dtnoDataSetting.dtnoParameterList).also {
                    if (strategyDataList != null) dtnoDataManager = it
                }
            }
            // Reached only when a manager is already cached, because the uncached branch returns
            // early.
            checkNotNull(dtnoDataManager)
        }

    }

    /**
     * Stock names are taken from the rows in the same order, so position i in both lists refers to
     * the same stock.
     */
    private fun toStrategyDataPacket(dtnoRowDataList:List<DtnoRowData>): StrategyDataPacket {
        val stockNameDataList = dtnoRowDataList.map { it.stockNameData }
        return StrategyDataPacket(stockNameDataList, dtnoRowDataList)
    }

}
