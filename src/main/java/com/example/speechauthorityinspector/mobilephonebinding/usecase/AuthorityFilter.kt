/*
 * Keeps only the items whose channel id passes the phone authentication filter. It returns them
 * alongside the unfiltered input.
 */
package com.example.speechauthorityinspector.mobilephonebinding.usecase

import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.usecase.FilterHadAuthorityChannelIdsUseCase
import com.example.speechauthorityinspector.mobilephonebinding.usecase.data.FilterPackage

class AuthorityFilter<T>(
    private val channelIdSelector: (T) -> Long?,
    private val filterHadAuthorityChannelIdsUseCase: FilterHadAuthorityChannelIdsUseCase
) {

    /**
     * Items whose selector gives null are never looked up and never kept. For ids [7, null, 9]
     * with only 9 approved, only the third item remains.
     */
    suspend fun submit(list: List<T>): FilterPackage<T> {
        return list
            .mapNotNull { channelIdSelector(it) }
            .let { filterHadAuthorityChannelIdsUseCase.invoke(it) }
            .let { authorityChannelIds ->
                list.filter { authorityChannelIds.contains(channelIdSelector(it)) }
            }.let {
                // The original list is kept beside the filtered one, so callers still see the page
                // size and last item when nothing passed.
                FilterPackage(filteredList = it, originalList = list)
            }
    }
}
