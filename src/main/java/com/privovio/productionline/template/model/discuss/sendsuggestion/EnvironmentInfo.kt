package com.privovio.productionline.template.model.discuss.sendsuggestion

/**
 * 環境資訊的資料類
 *
 * @property appVersion 應用程式的版本名稱
 * @property appVersionCode 應用程式的版本號碼
 * @property androidVersion Android系統的版本名稱
 * @property androidVersionCode Android系統的版本號碼
 * @property deviceModel 設備的型號
 */
data class EnvironmentInfo(
    val appVersion: String,
    val appVersionCode: Int,
    val androidVersion: String,
    val androidVersionCode: Int,
    val deviceModel: String
)
