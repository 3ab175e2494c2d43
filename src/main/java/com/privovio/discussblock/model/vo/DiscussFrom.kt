package com.privovio.discussblock.model.vo

/** 討論區來源位置 */
enum class DiscussFrom(val from: String) {
    /** 未定義的 */
    NOT_DEFINE("notDefine"),

    /** VIP文章 */
    NOTE("VIP文章"),

    /** 更多 */
    OTHER("更多"),

    /** 看個股 */
    STOCK_END_OF_TRIAL("看個股"),

    /** 看分點 */
    BROKER_END_OF_TRIAL("看分點"),

    /** 個股副圖籌碼建檢 */
    KChart("個股副圖籌碼建檢"),

    /** 即時分價量 */
    REALTIME_DETAIL_END_OF_TRIAL("即時分價量"),

    /** 即時分頁 */
    REALTIME_PAGE("即時分頁"),

    /** 個股即時分頁 */
    STOCK_REALTIME_PAGE("個股即時分頁"),

    /** K線健檢條件 */
    KLINE_CONDITION("K線健檢條件"),

    /** K線健檢群組 */
    KLINE_LOCK("K線健檢群組"),

    /** 我的選股 */
    USER_PICK_STRATEGY("我的選股"),

    /** 自選股 */
    CUSTOM_GROUP("自選股"),

    /** 庫存股 */
    INVENTORY_STOCKS("庫存股"),

    /** 通知 */
    NOTIFICATION("通知"),

    /** 大盤討論 */
    INDEX_FORUM("大盤討論"),

    /** 個股內頁 */
    STOCK_DETAIL("個股內頁"),

    /** 討論分頁 */
    FORUM_PAGE("討論分頁"),

    /** 自選股討論 */
    CUSTOM_GROUP_FORUM("自選股討論"),

    /** 庫存股討論 */
    INVENTORY_FORUM("庫存股討論"),

    /** 熱門討論 */
    NEWS_FORUM("熱門討論"),

    /** 個人頁面 */
    PERSONAL_CHANNEL("個人頁"),

    /** 留言回覆頁 */
    ARTICLE_DETAIL("留言回覆頁"),

    /** 官方選股 */
    OFFICIAL_STOCK("官方選股"),

    /** 神祕券商買超 */
    MYSTERY_BROKER_BUY("神秘券商買超"),

    /** 神祕券商賣超 */
    MYSTERY_BROKER_SELL("神秘券商賣超"),

    /** 籌碼日報 */
    CHIP_ANALYSIS("籌碼日報"),

    /** 投信鎖碼上漲點擊鎖頭 */
    ENTRUST_GO_UP("投信鎖碼上漲點擊鎖頭"),

    /** 法人同步買超點擊鎖頭 */
    FOUNDATION_OVER_BOUGHT("法人同步買超點擊鎖頭"),

    /** K線秘密券商 */
    MYSTERY_BROKER_KCHART("K線秘密券商"),

    /** 即時頁每日VIP彈窗 */
    REALTIME_PAGE_DAILY("即時頁每日VIP彈窗"),

    /** 籌碼日報秘密券商 */
    CHIP_ANALYSIS_MYSTERY_BROKER("籌碼日報秘密券商"),

    /** 從 DeepLink */
    DEEP_LINK("DeepLink"),

    /** 多週期設定 */
    PERIOD_SETTING("多週期設定"),

    /** 推播 */
    PUSH_NOTIFICATION("推播"),

    /** 限時試用彈窗 */
    TIME_LIMIT_EVENT_DIALOG("限時試用彈窗"),

    /** 大盤監控推播 */
    INDEX_MONITOR_MASK("大盤監控推播"),

    /** 大戶散戶切換 */
    INVESTOR_MODE("大戶散戶切換"),

    /** 討論區連結 */
    FORUM_LINK("討論區連結"),

    /** 展開即時線圖 */
    REALTIME_DETAIL("展開即時線圖"),

    /** 升級頁 */
    IN_APP_BILLING("升級頁"),

    /** 即時籌碼選股設定 */
    FILTER_SETTING("即時籌碼選股設定"),

    /** 焦點點擊鎖頭 */
    FOCUS("焦點點擊鎖頭"),

    /** 系統設定 */
    SYSTEM_SETTING("系統設定"),

    /** 每日圖片公告 */
    NOTIFICATION_V2("每日圖片公告"),

    /** 問答頁 */
    QUESTION_FORUM("問答頁"),

    /** 跑馬燈 */
    MARQUEE("跑馬燈"),

    /** 大盤內頁 */
    INDEX_DETAIL("大盤內頁"),

    /** 行銷活動 */
    MARKETING_EVENT("行銷活動"),

    /** 推播設定 */
    PUSH_SETTING("推播設定"),

    /** 聊天室 */
    CHAT_ROOM("聊天室"),

    /** 法人目標 */
    LEGAL_TARGET("法人目標"),

    /**發文*/
    POST_ARTICLE("發文"),

    /**討論區*/
    FORUM("討論區"),

    /**到價監控*/
    PRICE_MONITOR("到價監控"),
    /**
     * fromType matches on these exact labels, case-sensitive. Renaming a label breaks lookup of
     * values already passed around. If two entries shared a label, the first declared would win.
     */
    ;

    companion object {
        const val ARG_FROM = "argFrom"

        @JvmStatic
        fun fromType(fromValue: String): DiscussFrom {
            values().forEach {
                if (it.from == fromValue) return it
            }
            return NOT_DEFINE
        }
    }
}
