/*
 * Builds a Koin module that wires the discussion feature's repositories, its speak-permission
 * checker and two Retrofit service proxies from dependencies found elsewhere in the Koin graph.
 * Every repository is declared as a factory, so each injection builds a new instance. The two
 * Retrofit proxies are singles, created once from the Retrofit qualified by BACKEND2_RETROFIT and
 * then shared. OceanWeb, MobileOceanWeb, DiskCache, User and Setting are not declared here, so
 * another loaded module must provide them before any of these definitions is resolved. A
 * caller-supplied lambda runs last and can add further definitions to the same module.
 */
package com.privovio.discussblock.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.discussblock.extension.getUserScope
import com.privovio.discussblock.model.repository.blocklist.ChannelBlockByUserRepository
import com.privovio.discussblock.model.repository.blocklist.ChannelBlockByUserRepositoryImpl
import com.privovio.discussblock.model.repository.blocklist.ChannelBlockUserRepository
import com.privovio.discussblock.model.repository.blocklist.ChannelBlockUserRepositoryImpl
import com.privovio.discussblock.model.repository.channel.ChannelRepository
import com.privovio.discussblock.model.repository.channel.ChannelRepositoryImpl
import com.privovio.discussblock.model.repository.forum.createarticle.CreateArticleRepository
import com.privovio.discussblock.model.repository.forum.createarticle.CreateArticleRepositoryImpl
import com.privovio.discussblock.model.repository.forum.forumlist.ForumListRepository
import com.privovio.discussblock.model.repository.forum.forumlist.ForumListRepositoryImpl
import com.privovio.discussblock.model.repository.forum.operation.ArticleOperationRepository
import com.privovio.discussblock.model.repository.forum.operation.ArticleOperationRepositoryImpl
import com.privovio.discussblock.model.repository.forum.replyarticle.ReplyArticleRepository
import com.privovio.discussblock.model.repository.forum.replyarticle.ReplyArticleRepositoryImpl
import com.privovio.discussblock.model.repository.forum.singlearticle.SingleArticleRepository
import com.privovio.discussblock.model.repository.forum.singlearticle.SingleArticleRepositoryImpl
import com.privovio.discussblock.model.repository.forum.singlearticle.SingleArticleV2RepositoryImpl
import com.privovio.discussblock.model.repository.relatedstock.RelatedStockRepository
import com.privovio.discussblock.model.repository.relatedstock.RelatedStockRepositoryImpl
import com.privovio.discussblock.model.repository.usermodify.UserModifyRepository
import com.privovio.discussblock.model.repository.usermodify.UserModifyRepositoryImpl
import com.privovio.discussblock.model.service.DownloadService
import com.privovio.discussblock.model.service.relatedstockfetcher.RelatedStockFetcher
import com.privovio.discussblock.model.speakpermission.ArticleWhiteListRepository
import com.privovio.discussblock.model.speakpermission.CommonPermission
import com.privovio.discussblock.model.speakpermission.SpeakPermission
import com.privovio.discussblock.model.speakpermission.SpeakPermissionImpl
import com.privovio.discussblock.model.vo.DiskCache
import com.privovio.discussblock.model.vo.User
import com.privovio.discussblock.utils.MemberPermissionData
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Keeps the second SingleArticleRepository binding separate from the unqualified one, so both can
 * exist in one module; callers must pass this qualifier to get the V2 implementation.
 */
val SINGLE_ARTICLE_REPOSITORY_VERSION_TWO_QUALIFIER: StringQualifier = named("single_article_repository_version_two")

/**
 * The addition parameter defaults to an empty lambda and is applied with this module as receiver,
 * after all built-in definitions.
 */
fun discussBlockRepositoryModule(
    addition: Module.() -> Unit = {}
): Module = module {

    // region forum list
    factory<ForumListRepository> {
        // This is the only repository here that takes both web services along with the disk cache
        // and the current User.
        ForumListRepositoryImpl(
            get<OceanWeb>(),
            get<MobileOceanWeb>(),
            get<DiskCache>(),
            get<User>()
        )
    }
    // endregion

    // region channel block user
    factory<ChannelBlockUserRepository> {
        ChannelBlockUserRepositoryImpl(
            get<OceanWeb>(),
            get<DiskCache>(),
            get<User>()
        )
    }
    // endregion

    // region channel block by user
    factory<ChannelBlockByUserRepository> {
        ChannelBlockByUserRepositoryImpl(
            get<OceanWeb>(),
            get<DiskCache>(),
            get<User>()
        )
    }
    // endregion

    // region user modify
    factory<UserModifyRepository> {
        // This needs no web service, only the cache and the current User.
        UserModifyRepositoryImpl(
            get<DiskCache>(),
            get<User>()
        )
    }
    // endregion

    // region create article
    factory<CreateArticleRepository> {
        CreateArticleRepositoryImpl(
            get<MobileOceanWeb>(),
            get<User>()
        )
    }
    // endregion

    // region article operation
    factory<ArticleOperationRepository> {
        // This needs both web services but, unlike most repositories here, takes no DiskCache or
        // User.
        ArticleOperationRepositoryImpl(
            get<MobileOceanWeb>(),
            get<OceanWeb>()
        )
    }
    // endregion

    // region channel
    factory<ChannelRepository> {
        ChannelRepositoryImpl(
            get<MobileOceanWeb>(),
            get<User>()
        )
    }
    // endregion

    // region related stock
    factory<RelatedStockRepository> {
        // RelatedStockFetcher is resolved lazily when this factory runs, so it does not matter
        // that its definition appears further down; Setting must be registered under
        // BACKEND2_SETTING.
        RelatedStockRepositoryImpl(
            get<RelatedStockFetcher>(),
            get<DiskCache>(),
            get<Setting>(BACKEND2_SETTING)
        )
    }
    // A single is used so the proxy is built once; creating it needs a Retrofit registered under
    // BACKEND2_RETROFIT.
    single<RelatedStockFetcher> {
        get<Retrofit>(BACKEND2_RETROFIT).create(RelatedStockFetcher::class.java)
    }
    // endregion

    // region single article
    factory<SingleArticleRepository>(qualifier = SINGLE_ARTICLE_REPOSITORY_VERSION_TWO_QUALIFIER) {
        // The V2 implementation reads through OceanWeb, not MobileOceanWeb, and takes no User.
        SingleArticleV2RepositoryImpl(
            get<OceanWeb>(),
            get<DiskCache>()
        )
    }

    // This is the unqualified binding, so a plain get<SingleArticleRepository>() resolves to this
    // implementation rather than V2.
    factory<SingleArticleRepository> {
        SingleArticleRepositoryImpl(
            get<MobileOceanWeb>(),
            get<DiskCache>(),
            get<User>()
        )
    }
    // endregion

    // region reply article
    factory<ReplyArticleRepository> {
        // This takes only MobileOceanWeb, so it works without the cache or User.
        ReplyArticleRepositoryImpl(
            get<MobileOceanWeb>()
        )
    }
    // endregion

    // region permission
    factory<SpeakPermission> {
        // CommonPermission is looked up through getUserScope() rather than this definition's own
        // scope, so a CommonPermission must be available there whenever SpeakPermission is
        // injected.
        SpeakPermissionImpl(
            get<ArticleWhiteListRepository>(),
            getUserScope().get<CommonPermission>(),
            get<MemberPermissionData>()
        )
    }
    // endregion

    // region download service
    single<DownloadService> {
        // This follows the same once-built pattern as RelatedStockFetcher and shares the same
        // qualified Retrofit.
        get<Retrofit>(BACKEND2_RETROFIT).create(DownloadService::class.java)
    }
    // endregion

    // region addition
    addition.invoke(this)
    // endregion
}
