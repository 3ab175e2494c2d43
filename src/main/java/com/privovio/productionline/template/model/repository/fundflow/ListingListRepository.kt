/*
 * Declares a suspending fetch of listing product entities wrapped in a Kotlin Result.
 */
package com.privovio.productionline.template.model.repository.fundflow

import com.privovio.productionline.template.model.room.listing.ListingProductEntity

interface ListingListRepository {
    suspend fun getListingList(): Result<List<ListingProductEntity>>
}
