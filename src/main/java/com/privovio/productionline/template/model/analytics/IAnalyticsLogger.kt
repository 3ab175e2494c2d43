package com.privovio.productionline.template.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 統一 Logger 介面
 *
 * 描述：透過邏輯的判斷把不同邏輯的 Logger 整合在一起使用
 *
 * */
interface IAnalyticsLogger {
    /**
     * Push event to Flurry
     * @param event UserEvent，紀錄的事件
     * @param isLogTime 此次 log 是否計算時間, default: false
     * */
    fun logFlurry(event: UserEvent, isLogTime: Boolean = false)

    /**
     * Stop 計數此次 [event]
     * @param event UserEvent，停止紀錄的事件
     * */
    fun logFlurryEndTime(event: UserEvent)

    /**
     * Unlike logFlurry, this has no timing flag and no matching end-time call.
     */
    fun logFirebase(event: UserEvent)
}
