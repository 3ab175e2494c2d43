/*
 * Room DAO with suspend calls on the listing product table: insert or overwrite one row, clear the
 * table, or read every row back.
 */
package com.privovio.productionline.template.model.room.listing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.productionline.template.model.room.listing.ListingProductEntity.Companion.TEMPLATE_LISTING_PRODUCT_ENTITY_TABLE_NAME

@Dao
interface ListingProductEntityDao {

    /**
     * REPLACE overwrites a row with an existing commKey, and the Long is the rowId Room reports
     * for the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(listingProductEntity: ListingProductEntity): Long

    /**
     * Deletes all rows with no condition and returns the count, 0 on an empty table.
     */
    @Query("DELETE FROM $TEMPLATE_LISTING_PRODUCT_ENTITY_TABLE_NAME")
    suspend fun deleteEntity(): Int

    @Query("SELECT * FROM $TEMPLATE_LISTING_PRODUCT_ENTITY_TABLE_NAME")
    suspend fun queryAll(): List<ListingProductEntity>

}
