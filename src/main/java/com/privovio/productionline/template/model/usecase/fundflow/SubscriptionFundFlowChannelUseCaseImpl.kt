/*
 * Builds a live feed of fund-flow rows for listed products. invoke first puts the index key TWA00
 * at the front of a key list, then appends the listing products, which are fetched on the compute
 * dispatcher. It subscribes to the real-time repository with that whole list. For each emitted
 * batch, it reads the index's total transaction amount once and converts every product to
 * FundFlowData with its share of that amount. The index row itself is removed from the output.
 */
package com.privovio.productionline.template.model.usecase.fundflow

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.repository.fundflow.ListingListRepository
import com.privovio.productionline.template.model.repository.fundflow.ListingRealTimeRepository
import com.privovio.productionline.template.model.repository.fundflow.data.ListingProductData
import com.privovio.productionline.template.model.usecase.fundflow.data.FundFlowData

import io.reactivex.Flowable

import kotlinx.coroutines.withContext

/**
 * [SubscriptionFundFlowChannelUseCase] 的實作類別，用於訂閱和處理資金流向商品的資料。
 *
 * @property listingListRepository 用於獲取商品列表的 Repository。
 * @property listingRealTimeRepository 用於獲取即時商品資料的 Repository。
 * @property dispatcherProvider 提供用於非同步操作的 Coroutine 調度器。
 */
class SubscriptionFundFlowChannelUseCaseImpl(
  private val listingListRepository: ListingListRepository,
  private val listingRealTimeRepository: ListingRealTimeRepository,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : SubscriptionFundFlowChannelUseCase {
  /**
   * Suspends only while the product list loads; after that the Flowable is returned and each later
   * emission is mapped synchronously.
   */
  override suspend fun invoke(): Flowable<List<FundFlowData>> {
    val newList = mutableListOf<StockNameData>()
    // The index is subscribed alongside the products so its total amount arrives in the same
    // batches; without it every ratio would be null.
    newList.add(StockNameData(stockNumber = INDEX_COMMKEY, stockName = "大盤"))
    newList.addAll(getListingProductList())

    return listingRealTimeRepository.getRealTimeChannel(commKeys = newList)
      .map { listingProductDataList ->
        // 從商品列表中取得 INDEX_COMMKEY(大盤) 的交易量
        val twa00TotalTransaction =  listingProductDataList
          .firstOrNull { it.commKey == INDEX_COMMKEY }
          ?.totalTransactionAmount

        // Rows are converted before filtering, so the index row is also converted and then
        // dropped.
        listingProductDataList.map {
            listingProductData ->
          listingProductData.toFundFlowData(twa00TotalTransaction)
        }.filter { it.commKey != INDEX_COMMKEY }
      }
  }

  /**
   * 取得 listing 的商品列表並轉換成 [StockNameData]。
   */
  private suspend fun getListingProductList(): List<StockNameData> =
    withContext(dispatcherProvider.compute()) {
      // A failed fetch becomes an empty list, so only the index is subscribed and each batch maps
      // to an empty list after filtering.
      listingListRepository.getListingList().getOrDefault(emptyList()).map {
        StockNameData(
          stockNumber = it.commKey,
          stockName = it.name,
        )
      }
    }

  /**
   * 將 [ListingProductData] 轉換成 [FundFlowData]。
   *
   * @param twa00TotalTransaction 大盤的交易量
   * @return [FundFlowData]
   */
  private fun ListingProductData.toFundFlowData(twa00TotalTransaction: Long?) =
    FundFlowData(
      commKey = this.commKey,
      name = this.name,
      changeRate = this.changeRate,
      ratio = calculateTransactionRatio(
        totalTransaction = this.totalTransactionAmount,
        twa00TotalTransaction = twa00TotalTransaction,
      ),
      transactionAmount = this.totalTransactionAmount,
    )

  /**
   * 計算該股票的成交量占整體大盤成交量的比例。
   *
   * @param totalTransaction 該股票的成交量，型別為 Long?，可能為 null
   * @param twa00TotalTransaction 大盤 (TWA00) 的成交量，型別為 Long?，可能為 null
   * @return 該股票成交量占大盤成交量的比例，型別為 Double?。
   *         如果 totalTransaction 或 twa00TotalTransaction 為 null，返回 null。
   *         否則返回 totalTransaction 與 twa00TotalTransaction 的比值。
   */
  private fun calculateTransactionRatio(
    totalTransaction: Long?,
    twa00TotalTransaction: Long?
  ): Double? {
    // If a batch lacks the index row, twa00TotalTransaction is null and every ratio in that batch
    // is null.
    return if (totalTransaction == null || twa00TotalTransaction == null) {
      null
    } else {
      totalTransaction / twa00TotalTransaction.toDouble()
    }
  }

  companion object {
    /**
     * 大盤的 commKey。
     */
    private const val INDEX_COMMKEY = "TWA00"
  }
}
