package com.privovio.productionline.template.model.room.marketing.dialog

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Keyed by user alone, so each user keeps one row: storing a new image replaces the earlier one.
 */
@Entity(tableName = MarketingToolDialogEntity.TEMPLATE_SELL_TOOL_DIALOG_ENTITY_TABLE_NAME, primaryKeys = ["user_identity"])
data class MarketingToolDialogEntity(
    @ColumnInfo(name = "user_identity")
    val userIdentity: String,
    @ColumnInfo(name = "imageUrl")
    val imageUrl: String,
    @ColumnInfo(name = "expired_time")
    val expiredTime: Long,
) {
    companion object {
        const val TEMPLATE_SELL_TOOL_DIALOG_ENTITY_TABLE_NAME = "template_sell_tool_ad_dialog_entity_table_name"
    }
}
