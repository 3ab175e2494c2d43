/*
 * Defines the Room row for a listing product, keyed by commKey so each key holds at most one row.
 */
package com.privovio.productionline.template.model.room.listing

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ListingProductEntity.TEMPLATE_LISTING_PRODUCT_ENTITY_TABLE_NAME)
data class ListingProductEntity(
        @PrimaryKey @ColumnInfo(name = "comm_key") val commKey: String,
        @ColumnInfo(name = "name") val name: String,
        @ColumnInfo(name = "country_code") val countryCode: Int
){
        companion object {
                /**
                 * The DAO builds its queries from this constant, so renaming it renames the table
                 * everywhere.
                 */
                const val TEMPLATE_LISTING_PRODUCT_ENTITY_TABLE_NAME = "template_listing_product_entity_table_name"
        }
}
