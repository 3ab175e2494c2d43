/*
 * Defines the Room table of read marks, one row for each news item a user has read.
 */
package com.privovio.productionline.template.model.room.news

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets the same newsId be marked once per user.
 */
@Entity(tableName = NewsReadEntity.TEMPLATE_NEWS_READ_ENTITY_TABLE_NAME, primaryKeys = ["news_id", "user_identity"])
data class NewsReadEntity(
    @ColumnInfo(name = "news_id") val newsId:Long,
    @ColumnInfo(name = "user_identity") val userIdentity:String
){
    companion object{
        const val TEMPLATE_NEWS_READ_ENTITY_TABLE_NAME = "template_news_read_entity_table_name"
    }
}
