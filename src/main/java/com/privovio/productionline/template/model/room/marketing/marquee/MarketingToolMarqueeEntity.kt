/*
 * Defines the Room table for a stored marquee: its text, link, link title and marqueeTrick, one
 * row per userIdentity.
 */
package com.privovio.productionline.template.model.room.marketing.marquee

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Keying on user_identity alone allows at most one row per user, which is what makes a REPLACE
 * insert overwrite the earlier one.
 */
@Entity(
    tableName = MarketingToolMarqueeEntity.TEMPLATE_MARKETING_TOOL_MARQUEE_ENTITY_TABLE_NAME,
    primaryKeys = ["user_identity"]
)
data class MarketingToolMarqueeEntity(
    @ColumnInfo(name = "marquee_text") val marqueeText:String,
    @ColumnInfo(name = "marquee_url") val marqueeUrl: String,
    @ColumnInfo(name = "marquee_url_title") val marqueeUrlTitle: String,
    @ColumnInfo(name = "marquee_trick") val marqueeTrick: Long,
    @ColumnInfo(name = "user_identity") val userIdentity:String
){
    companion object{
        const val TEMPLATE_MARKETING_TOOL_MARQUEE_ENTITY_TABLE_NAME = "template_marketing_tool_marquee_entity_table_name"
    }
}
