package com.privovio.productionline.template.model.room.marketing.marquee

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MarketingToolMarqueeDao {
    /**
     * IGNORE: inserting a marqueeText and userIdentity pair that already exists leaves the stored
     * row unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(
        vararg readEntity: MarketingToolMarqueeEntity
    )

    // The guid is stored in the userIdentity column
    @Query("select * from ${MarketingToolMarqueeEntity.TEMPLATE_MARKETING_TOOL_MARQUEE_ENTITY_TABLE_NAME} where user_identity=:guid")
    suspend fun query(
        guid:String
    ):List<MarketingToolMarqueeEntity>
}
