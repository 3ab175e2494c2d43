package com.privovio.productionline.template.model.room.marketing.marquee

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MarketingToolMarqueeDao {
    /**
     * REPLACE: a row already stored for the userIdentity is overwritten, so the last closed
     * marquee is the one kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        vararg readEntity: MarketingToolMarqueeEntity
    )

    // The guid is stored in the userIdentity column
    @Query("select * from ${MarketingToolMarqueeEntity.TEMPLATE_MARKETING_TOOL_MARQUEE_ENTITY_TABLE_NAME} where user_identity=:guid")
    suspend fun query(
        guid:String
    ):List<MarketingToolMarqueeEntity>
}
