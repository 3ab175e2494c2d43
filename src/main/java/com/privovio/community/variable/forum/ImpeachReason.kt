/*
 * Lists the report reasons a user can choose, each carrying the text that is sent.
 */
package com.privovio.community.variable.forum

/**
 * 檢舉原因, [message] 是送出的文字.
 */
enum class ImpeachReason(val message: String) {
    Spam("廣告或垃圾訊息"),
    Abuse("人身攻擊或謾罵"),
    Porn("色情或暴力內容"),
    Fraud("詐騙或不實資訊"),
    Other("其他")
}
