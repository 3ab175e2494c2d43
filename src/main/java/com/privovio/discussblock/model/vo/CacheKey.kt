/*
 * Builds string keys for cached data: each entry supplies a fixed prefix, and getCacheKey appends
 * a caller-supplied key and lowercases the result with Const.DEFAULT_LOCALE. Callers pick the
 * entry matching the data kind, so one identifier such as a stock id yields a separate key for
 * each kind.
 */
package com.privovio.discussblock.model.vo

/**
 * Prefixes differ in form: some start with an underscore, most end with one, and MarketClosure and
 * MysteryBroker end in neither, so a key is joined directly to their text.
 */
enum class CacheKey(private val prefix: String) {
    MainForce(prefix = "_mf_"),                    // 主力進出
    LegalPerson(prefix = "lp_"),                    // 三大法人
    SecuritiesLending(prefix = "sl_"),              // 借券交易
    Revenue(prefix = "r_"),                         // 營收比較
    Profit(prefix = "p_"),                          // 獲利比較
    StockProfileKey(prefix = "spk_"),               // 股票基本資料 key
    StockProfile(prefix = "sp_"),                   // 股票基本資料內容
    ChipDistribution(prefix = "cd_"),               // 籌碼分佈
    DirectorAndSupervisorDetail(prefix = "dasd_"),  // 董監事持股明細
    DividendHistory(prefix = "dh_"),                // 歷年股利
    Blacklist(prefix = "bl_"),                      // 黑名單
    Product(prefix = "pr_"),                        // 產品
    IndexComposite(prefix = "ic_"),                 // 指數成分股
    /**
     * Blocklist's "blo_" and Blacklist's "bl_" are distinct prefixes despite the similar names; a
     * new entry needs a prefix not already used here so its keys stay apart from the others.
     */
    Blocklist(prefix = "blo_"),                     // 封鎖名單
    CompanyCalendar(prefix = "cc_"),                // 公司行事曆
    ImportableBroker(prefix = "imbr_"),  // 可匯入的券商
    RsaKey(prefix = "_rk_"), // Rsa Key
    ResultIndexData(prefix = "_rid_"), // 指數資料
    ResultFuturesData(prefix = "_rfd_"), // 期貨資料
    DayKData(prefix = "_dkd_"), // 日K
    OriginalDayKData(prefix = "_odkd_"), // 還原日K
    WeekKData(prefix = "_wkd_"), // 週K
    OriginalWeekKData(prefix = "_owkd_"), // 還原週K
    MonthKData(prefix = "_mkd_"), // 月K
    OriginalMonthKData(prefix = "_omkd_"), // 還原月K
    LegalTargets(prefix = "_lets_"), // 三大法人-買賣超
    SplitPriceVolumes(prefix = "_spvs_"), // 三大法人-依價格分布查詢 - 分布類資料
    RecentPriceChanged(prefix = "rpc_"), // 提醒訊號
    UserBonus(prefix = "ub_"), // 使用者配股
    BrokerDealerVolumes(prefix = "_bdvs_"), // 券商買賣超彙總 - 分布類資料
    FinancingMarginTradings(prefix = "_fmts_"), // 融資融券
    RichManVolumes(prefix = "_rmvv_"), // 大戶籌碼
    InvestmentTrustVolumes(prefix = "_ittv_"), // 投信買賣超交易日查詢
    IndexBrokerDealerVolumes(prefix = "_ibdv_"), // 投信操作建議
    BrokerDealerAvoidDangerVolumes(prefix = "_bdad_"), // 投信買賣觀察
    BrokerDealerSelfOwnVolumes(prefix = "_bdso_"), // 券商自營商買賣超彙總
    InstitutionalInvestorsVolumes(prefix = "_itiv_"), // 三大法人-買賣超交易日查詢
    FundPerformance(prefix = "fp_"), // 基金績效
    FundHeldStockHistory(prefix = "fhsh_"), // 基金中持有股票歷史
    FundHeldStockList(prefix = "fhsl_"), // 基金中持有股票清單
    FundNetAssetValue(prefix = "fnav_"), // 基金淨值
    MarketClosure(prefix = "marketclosure"), // 交易日查詢
    MysteryBroker(prefix = "mystery_broker"), // 神秘券商
    ForumList(prefix = "fl_"), // 討論區
    PopularStocks(prefix = "_pss_"), // 熱門股
    BrokerIdMap(prefix = "_bidm_"), // 券商清單
    BrokerageTradeVolumes(prefix = "_btvb_"), // 券商買進賣出分析
    DayCosts(prefix = "_dcs_"), // 日主成本
    OriginalDayCosts(prefix = "_odcs_"), // 還原日主成本
    WeekCosts(prefix = "_wecx_"), // 週主成本
    Income(prefix = "_ice_"), // 綜合損益表
    Balance(prefix = "_blc_"), // 資產負債表
    CashFlow(prefix = "_cfw_"), // 現金流量表
    FinancialRate(prefix = "_fre_"), // 財務比率
    ReturnOnEquity(prefix = "roe_"), // 累季股東權益報酬率
    EarningPerShare(prefix = "eps_"), // 累季每股盈餘
    ChannelFollow(prefix = "cf_"),
    ArticleBookmark(prefix = "ab_"),
    ArticleLike(prefix = "al_"),
    ArticleReplyCount(prefix = "arc_"),
    CompositeChangeStat(prefix = "ccs_"), // 成分股總覽
    StockStatus(prefix = "ss_"), // 股票狀態
    LiveList(prefix = "ll_"), // 公告列表
    SingleArticle(prefix = "sa_"), // 單一文章
    SingleArticleV2(prefix = "sa2_"), // 單一文章 V2
    ArticleDelete(prefix = "ad_"),
    Trader(prefix = "_trad_"), // Trader
    RelatedStock(prefix = "rs_"),
    IndexAnalysis(prefix = "ia_"),
    TradeDate(prefix = "td_"),
    ChipStatistic(prefix = "cs_"),
    BrokerageTradeStatistic(prefix = "bts_") // 買賣超統計
    ;

    /**
     * The default empty key returns just the lowercased prefix, e.g. MarketClosure.getCacheKey()
     * gives "marketclosure"; with a key, DayKData.getCacheKey("2330") gives "_dkd_2330" and
     * MarketClosure.getCacheKey("A1") gives "marketclosurea1".
     */
    fun getCacheKey(key: String = ""): String {
        // Lowercasing the whole string makes keys that differ only in letter case map to the same
        // entry; passing Const.DEFAULT_LOCALE instead of using the no-argument overload ties the
        // case mapping to that constant.
        return (prefix + key).lowercase(Const.DEFAULT_LOCALE)
    }
}
