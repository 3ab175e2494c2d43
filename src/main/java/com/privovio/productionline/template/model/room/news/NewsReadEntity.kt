package com.privovio.productionline.template.model.room.news

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by newsId alone, so each news item holds one row, whatever its userIdentity.
 */
@Entity(tableName = NewsReadEntity.TEMPLATE_NEWS_READ_ENTITY_TABLE_NAME)
data class NewsReadEntity(
    @PrimaryKey
    val newsId:Long,
    val userIdentity:String
){
    companion object{
        const val TEMPLATE_NEWS_READ_ENTITY_TABLE_NAME = "template_news_read_entity_table_name"
    }
}
