/*
 * Declares a Koin module that builds the forum use case from a repository and a white-list use
 * case, and builds the repository from three web services and a cache. Every binding is a factory,
 * so each lookup builds new objects and nothing is shared between lookups.
 */
package com.example.forum.di

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.example.forum.model.interfaceimpl.WhiteListUseCaseImpl
import com.example.forum.model.interfacemodel.WhiteListUseCase
import com.example.forum.repository.impl.ForumCacheImpl
import com.example.forum.repository.impl.ForumRepositoryImpl
import com.example.forum.repository.model.ForumCache
import com.example.forum.repository.model.ForumRepository
import com.example.forum.usecase.impl.ForumUseCaseImpl
import com.example.forum.usecase.model.ForumUseCase
import org.koin.dsl.module

val forumMainModule = module {
    factory<ForumUseCase> {
        val repository = get<ForumRepository>()
        val whiteListUseCase = get<WhiteListUseCase>()
        ForumUseCaseImpl(repository, 15, whiteListUseCase)
    }
    factory<WhiteListUseCase> {
        WhiteListUseCaseImpl(get<WhiteListInspectorChainUseCase>())
    }
    factory<ForumRepository> {
        // OceanWeb, MobileOceanWeb, CommonWeb and WhiteListInspectorChainUseCase are not defined
        // here, so lookup fails unless another loaded module provides them.
        val oceanWeb = get<OceanWeb>()
        val mobileOceanWeb = get<MobileOceanWeb>()
        val forumCache = get<ForumCache>()
        val commonWeb = get<CommonWeb>()
        ForumRepositoryImpl(commonWeb, oceanWeb, mobileOceanWeb, forumCache)
    }
    // Because this is a factory, each ForumRepositoryImpl gets its own new ForumCacheImpl, so
    // cached data is not shared between repository instances.
    factory<ForumCache> {
        ForumCacheImpl()
    }
}
