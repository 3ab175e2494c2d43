/*
 * Turns one stock number into two lists of labelled display strings for a stock's base-information
 * screen. getStockBaseInformation runs on viewModelScope and asks getBaseInfo to fetch three
 * repository results in parallel and merge them into one BaseInformationMainData. If any fetch
 * fails, it falls back to a record whose figures are all null. Each figure is then formatted
 * through formatToBillion or stockPatternFormat, which both show "-" for a missing value, and the
 * lists are published through read-only LiveData. isLoading is set true before the fetch and false
 * after both lists are posted.
 */
package com.privovio.productionline.template.view.stockinfo.baseinformation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.formatStockPrice
import com.privovio.productionline.template.extension.isValid
import com.privovio.productionline.template.model.repository.baseinformation.BaseInformationRepository
import java.text.DecimalFormat
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider is injectable, so the fetch dispatcher can be swapped for another, for
 * example in tests.
 */
class BaseInformationViewModel(
    private val baseInformationRepository: BaseInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {
    /**
     * DEFAULT_TEXT is the placeholder for any missing or rejected value. THOUSAND_BILLION_DIVIDE
     * scales equity before formatting. ZERO is the fixed text for an exact 0.0.
     */
    companion object {
        private const val DEFAULT_TEXT = "-"
        private const val THOUSAND_BILLION_DIVIDE: Double = 1e-5
        private const val ZERO = "0.00"
    }

    /**
     * Only this class writes the mutable holders; observers get them upcast through the LiveData
     * getters.
     */
    private var _baseInfoData = MutableLiveData<List<BaseInfoData>>()
    val baseInfoData: LiveData<List<BaseInfoData>>
        get() = _baseInfoData

    private var _browseInfoData = MutableLiveData<List<BrowseInfoData>>()
    val browseInfoData: LiveData<List<BrowseInfoData>>
        get() = _browseInfoData

    private var _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * Each call launches an independent coroutine and no earlier one is cancelled, so with
     * overlapping calls the last to finish sets the lists. The LiveData values are assigned
     * directly, which works because viewModelScope runs on the main thread.
     */
    fun getStockBaseInformation(stockNumber: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // The fallback keeps stockNumber, so the "00" ETF check below still works after a
            // failure while every other cell shows "-".
            val info = getBaseInfo(stockNumber = stockNumber).getOrElse {
                BaseInformationMainData(
                    stockNumber = stockNumber,
                    year = null,
                    industryClassification = null,
                    tseOrEtc = null,
                    equity = null,
                    netWorth = null,
                    eps = null,
                    pDivideERatio = null,
                    netWorthRatio = null,
                    roe = null,
                    roa = null,
                    yieldRate = null,
                    grossMargin = null,
                    operatingRate = null,
                    netInterestRate = null,
                    netProfitAccumulationAfterTax = null,
                    operatingIncomeAccumulation = null,
                    latestDividend = null
                )
            }

            // Industry cell: a stock number starting with "00", such as "0050", shows "ETF"
            // whatever the classification. Otherwise a null classification gives "-". A null
            // equity gives "-億" and a null dividend gives "-元".
            _baseInfoData.value = listOf(
                /**
                 * 產業分類
                 */
                BaseInfoData(
                    title = R.string.template_base_information_base_industry_classification,
                    value = if (info.stockNumber.startsWith("00")) {
                        "ETF"
                    } else info.industryClassification ?: DEFAULT_TEXT
                ),
                /**
                 * 股本
                 */
                BaseInfoData(
                    title = R.string.template_base_information_base_equity,
                    value = "${formatToBillion(info.equity)}億"
                ),
                /**
                 * 淨值
                 */
                BaseInfoData(
                    title = R.string.template_base_information_base_net_worth,
                    value = "${info.netWorth.formatStockPrice()}元"
                ),
                /**
                 * 最新股利
                 */
                BaseInfoData(
                    title = R.string.template_base_information_base_latest_dividend,
                    value = "${info.latestDividend ?: DEFAULT_TEXT}元"
                )
            )

            // Ratios that get a "%" suffix are appended after formatting, so a missing ROA shows
            // "-%".
            _browseInfoData.value = listOf(
                /**
                 * EPS
                 */
                BrowseInfoData(
                    title = R.string.template_base_information_browse_eps,
                    value = stockPatternFormat(info.eps)
                ),
                /**
                 * ROA
                 */
                BrowseInfoData(
                    title = R.string.template_base_information_browse_roa,
                    value = "${stockPatternFormat(info.roa)}%"
                ),
                /**
                 * ROE
                 */
                BrowseInfoData(
                    title = R.string.template_base_information_browse_roe,
                    value = "${stockPatternFormat(info.roe)}%"
                ),
                /**
                 * PER
                 */
                BrowseInfoData(
                    title = R.string.template_base_information_browse_p_divide_e_ratio,
                    value = stockPatternFormat(info.pDivideERatio)
                ),
                /**
                 * 殖利率
                 */
                BrowseInfoData(
                    title = R.string.template_base_information_browse_yield_rate,
                    value = "${stockPatternFormat(info.yieldRate)}%"
                ),
                /**
                 * 毛利率
                 */
                BrowseInfoData(
                    title = R.string.template_base_information_browse_gross_margin,
                    value = "${stockPatternFormat(info.grossMargin)}%"
                ),
                /**
                 * 營益率
                 */
                BrowseInfoData(
                    title = R.string.template_base_information_browse_operating_rate,
                    value = "${stockPatternFormat(info.operatingRate)}%"
                ),
                /**
                 * 淨利率
                 */
                BrowseInfoData(
                    title = R.string.template_base_information_browse_net_interest_rate,
                    value = "${stockPatternFormat(info.netInterestRate)}%"
                ),
                /**
                 * 淨值比
                 */
                BrowseInfoData(
                    title = R.string.template_base_information_browse_net_worth_ratio,
                    value = stockPatternFormat(info.netWorthRatio)
                )
            )
            // Reset only after both lists are assigned, so observers never see loading end with
            // stale lists.
            _isLoading.value = false
        }
    }

    /**
     * Returns a failure Result instead of throwing, so the caller can use getOrElse for its
     * fallback.
     */
    private suspend fun getBaseInfo(stockNumber: String): Result<BaseInformationMainData> {
        return runCatching {
            withContext(dispatcherProvider.compute()) {
                // The three requests start concurrently on the compute dispatcher. getOrThrow
                // turns a failed repository Result into an exception inside its async.
                val dtNo15444903Deferred = async {
                    baseInformationRepository.getBaseInformationDtNo15444903(stockNumber).getOrThrow()
                }
                val dtNo15444974Deferred = async {
                    baseInformationRepository.getBaseInformationDtNo15444974(stockNumber).getOrThrow()
                }
                val stockDividendCacheDeferred = async {
                    baseInformationRepository.getStockDividendCache(stockNumber).getOrThrow()
                }

                // The awaits only collect results that are already running. A failure in any child
                // fails the withContext scope, which cancels the others, and runCatching turns
                // that into a failure Result.
                val dtNo15444903 = dtNo15444903Deferred.await()
                val dtNo15444974 = dtNo15444974Deferred.await()
                val stockDividendCache = stockDividendCacheDeferred.await()

                // Fields come from all three sources: dividend from the cache result, net worth,
                // ROE, ROA, margins and accumulations from dtNo15444903, and the rest from
                // dtNo15444974.
                BaseInformationMainData(
                    stockNumber = stockNumber,
                    year = dtNo15444974.year,
                    industryClassification = dtNo15444974.industryClassification,
                    tseOrEtc = dtNo15444974.tseOrEtc,
                    equity = dtNo15444974.equity,
                    netWorth = dtNo15444903.netWorth,
                    eps = dtNo15444974.eps,
                    pDivideERatio = dtNo15444974.pDivideERatio,
                    netWorthRatio = dtNo15444974.netWorthRatio,
                    roe = dtNo15444903.roe,
                    roa = dtNo15444903.roa,
                    yieldRate = dtNo15444974.yieldRate,
                    grossMargin = dtNo15444903.grossMargin,
                    operatingRate = dtNo15444903.operatingRate,
                    netInterestRate = dtNo15444903.netInterestRate,
                    netProfitAccumulationAfterTax = dtNo15444903.netProfitAccumulationAfterTax,
                    operatingIncomeAccumulation = dtNo15444903.operatingIncomeAccumulation,
                    latestDividend = stockDividendCache.latestDividend,
                )
            }
        }
    }

    /**
     * 轉化為億
     * @param value Double? 數值
     * @return String 轉換後的字串
     */
    private fun formatToBillion(value: Double?): String {
        // Null skips scaling and gives "-". Otherwise the value is multiplied by 1e-5 and then
        // formatted. For example, 12345678.0 becomes 123.45678, which formats to "123.5".
        val result = value?.let {
            val result = it * THOUSAND_BILLION_DIVIDE
            stockPatternFormat(result)
        } ?: DEFAULT_TEXT
        return result
    }

    /**
     * 將 double 轉換為字串
     * @return String
     */
    private fun stockPatternFormat(value: Double?): String {
        // A value that isValid rejects gives "-". Past this check the value is treated as
        // non-null, which is why !! follows.
        val result = if (!value.isValid()) {
            DEFAULT_TEXT
        } else {
            // Precision drops as magnitude grows: 612.4 gives "612", 73.26 gives "73.3" and 3.456
            // gives "3.46". DecimalFormat rounds half-even and uses the default locale's decimal
            // separator.
            value!!.run {
                when {
                    this >= 500 -> {
                        DecimalFormat("##0").format(this)
                    }
                    // Only values from 50 up to just under 500 reach this branch. For example,
                    // 50.04 gives "50.0".
                    this >= 50 -> {
                        DecimalFormat("###.0").format(this)
                    }
                    // Exact zero returns the constant "0.00", which is the same text the last
                    // branch would produce for it.
                    this == 0.0 -> {
                        ZERO
                    }
                    else -> {
                        // Everything below 50 lands here, negatives included, so -600.0 gives
                        // "-600.00" rather than the whole-number style used for large positives.
                        DecimalFormat("##0.00").format(this)
                    }
                }
            }
        }
        return result
    }
}
