package com.privovio.productionline.template.model.room.marketing.marquee

import androidx.room.Entity

@Entity(
    tableName = MarketingToolMarqueeEntity.TEMPLATE_MARKETING_TOOL_MARQUEE_ENTITY_TABLE_NAME,
    primaryKeys = ["marqueeText", "userIdentity"]
)
data class MarketingToolMarqueeEntity(
    val marqueeText:String,
    val marqueeUrl: String,
    val marqueeUrlTitle: String,
    val marqueeTrick: Long,
    val userIdentity:String
){
    companion object{
        const val TEMPLATE_MARKETING_TOOL_MARQUEE_ENTITY_TABLE_NAME = "template_marketing_tool_marquee_entity_table_name"
    }
}
