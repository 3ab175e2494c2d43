/*
 * Room DAO that records and queries read marks of news items per user.
 */
package com.privovio.productionline.template.model.room.news

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NewsReadEntityDao {
    /**
     * Both key columns are matched, so this returns at most one row; an empty list means no read
     * mark exists.
     */
    @Query("select * from ${NewsReadEntity.TEMPLATE_NEWS_READ_ENTITY_TABLE_NAME} where news_id =:id and user_identity=:userIdentity")
    suspend fun queryTarget(id:Long,userIdentity:String):List<NewsReadEntity>

    /**
     * IGNORE drops a row whose (news_id, user_identity) pair already exists, so repeated marks
     * keep one row without failing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(vararg readEntity: NewsReadEntity)

    @Query("select * from ${NewsReadEntity.TEMPLATE_NEWS_READ_ENTITY_TABLE_NAME} where user_identity=:userIdentity")
    suspend fun queryAll(userIdentity:String):List<NewsReadEntity>
}
