package com.privovio.productionline.template.view.pickstock.stocklist.data

import android.os.Parcelable

import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoParameter

/**
 * Dtno 資料設定要求
 */
interface DtnoDataSetting : Parcelable{
    /**
     * 繳交的 Name
     */
    val dtnoName:String

    /**
     * 繳交的 Number
     */
    val dtnoNumber:Long

    /**
     * 取得繳交的參數
     */
    val dtnoParameterList : List<DtnoParameter>

    /**
     * 取得回來的欄位
     */
    val realTimeParameterList:List<RealTimeParameter>

    /**
     * 該策略的類型
     */
    val strategyType:StrategyType
}
