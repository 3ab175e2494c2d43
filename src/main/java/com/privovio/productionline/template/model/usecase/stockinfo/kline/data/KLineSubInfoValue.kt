package com.privovio.productionline.template.model.usecase.stockinfo.kline.data

// 日期對應到的值
data class KLineSubInfoValue(
    // 用來識別目前的種類是什麼
    val tag: Any,
    // tag 對應到的文字
    val value: String
)
