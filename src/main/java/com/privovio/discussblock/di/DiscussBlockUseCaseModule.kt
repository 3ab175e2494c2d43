/*
 * Builds the Koin module that wires the discussion feature's use cases. Most use cases live in a
 * named user scope, so each scope instance holds its own copies and Koin drops them when that
 * scope closes. The image use cases and MemberPermissionData are singletons kept for the whole
 * app. The two permission helpers are factories that look up the user scope when they are
 * resolved. Callers can add definitions inside the scope through addition and to the module
 * through moduleAddition; both run after the built-in ones.
 */
package com.privovio.discussblock.di

import com.privovio.discussblock.extension.getUserScope
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeManager
import com.privovio.discussblock.model.usecase.blocklist.BlocklistUseCase
import com.privovio.discussblock.model.usecase.blocklist.BlocklistUseCaseImpl
import com.privovio.discussblock.model.usecase.channel.ChannelOperationUseCase
import com.privovio.discussblock.model.usecase.channel.ChannelOperationUseCaseImpl
import com.privovio.discussblock.model.usecase.forum.createarticle.CreateArticleUseCase
import com.privovio.discussblock.model.usecase.forum.createarticle.CreateArticleUseCaseImpl
import com.privovio.discussblock.model.usecase.forum.forumlist.ForumListUseCase
import com.privovio.discussblock.model.usecase.forum.forumlist.ForumListUseCaseImpl
import com.privovio.discussblock.model.usecase.forum.imagepick.ImagePickUseCase
import com.privovio.discussblock.model.usecase.forum.imagepick.ImagePickUseCaseImpl
import com.privovio.discussblock.model.usecase.forum.imageview.ImageViewUseCase
import com.privovio.discussblock.model.usecase.forum.imageview.ImageViewUseCaseImpl
import com.privovio.discussblock.model.usecase.forum.operation.ArticleOperationUseCase
import com.privovio.discussblock.model.usecase.forum.operation.ArticleOperationUseCaseImpl
import com.privovio.discussblock.model.usecase.forum.replyarticle.ReplyArticleUseCase
import com.privovio.discussblock.model.usecase.forum.replyarticle.ReplyArticleUseCaseImpl
import com.privovio.discussblock.model.usecase.forum.singlearticle.SingleArticleUseCase
import com.privovio.discussblock.model.usecase.forum.singlearticle.SingleArticleUseCaseImpl
import com.privovio.discussblock.model.usecase.relatedstock.RelatedStockUseCase
import com.privovio.discussblock.model.usecase.relatedstock.RelatedStockUseCaseImpl
import com.privovio.discussblock.utils.MemberPermissionData
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassAction
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassActionImpl

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/**
 * Scoped definitions below can be resolved only from a scope created with this qualifier.
 */
val DISCUSS_BLOCK_USER_SCOPE_QUALIFIER = named("discuss_block_user_scope")

/**
 * Tells the second SingleArticleUseCase binding apart from the unqualified one in the same scope.
 */
val SINGLE_ARTICLE_USE_CASE_VERSION_TWO_QUALIFIER =
    named("single_article_use_case_version_two")

/**
 * With override = false, Koin rejects a definition that repeats an existing type and qualifier
 * instead of replacing it, so anything passed in through addition or moduleAddition must use new
 * types or qualifiers.
 */
fun discussBlockUseCaseModule(
    addition: ScopeDSL.() -> Unit = {},
    moduleAddition: Module.() -> Unit = {}
): Module = module(override = false) {
    scope(DISCUSS_BLOCK_USER_SCOPE_QUALIFIER) {
        // The get() calls resolve from the same scope instance, so this use case shares that
        // scope's BlocklistUseCase with the channel and single-article use cases.
        scoped<ForumListUseCase> {
            ForumListUseCaseImpl(
                forumListRepository = get(),
                blocklistUseCase = get(),
                userProfileUseCase = get(),
                userModifyRepository = get()
            )
        }
        // Declaration order does not matter, because Koin resolves each get() lazily when the
        // definition is first requested.
        scoped<BlocklistUseCase> {
            BlocklistUseCaseImpl(
                blockByUserRepository = get(),
                blockUserRepository = get()
            )
        }
        scoped<CreateArticleUseCase> {
            CreateArticleUseCaseImpl(createArticleRepository = get())
        }
        scoped<ArticleOperationUseCase> {
            ArticleOperationUseCaseImpl(
                articleOperationRepository = get(),
                userModifyRepository = get()
            )
        }
        scoped<ChannelOperationUseCase> {
            ChannelOperationUseCaseImpl(
                channelRepository = get(),
                userModifyRepository = get(),
                blocklistUseCase = get()
            )
        }
        scoped<RelatedStockUseCase> {
            RelatedStockUseCaseImpl(repository = get())
        }

        //for single article version two
        scoped<SingleArticleUseCase>(SINGLE_ARTICLE_USE_CASE_VERSION_TWO_QUALIFIER) {
            SingleArticleUseCaseImpl(
                singleArticleRepository = get(SINGLE_ARTICLE_REPOSITORY_VERSION_TWO_QUALIFIER),
                blocklistUseCase = get(),
                userProfileUseCase = get(),
                userModifyRepository = get()
            )
        }

        //for single article
        scoped<SingleArticleUseCase> {
            SingleArticleUseCaseImpl(
                singleArticleRepository = get(),
                blocklistUseCase = get(),
                userProfileUseCase = get(),
                userModifyRepository = get()
            )
        }
        scoped<ReplyArticleUseCase> {
            ReplyArticleUseCaseImpl(replyArticleRepository = get())
        }

        // Runs last inside the scope, so caller definitions can depend on everything declared
        // above.
        addition()
    }
    // Singletons outlive every user scope, so one instance serves all members across logouts.
    single<ImagePickUseCase> {
        ImagePickUseCaseImpl()
    }
    single<ImageViewUseCase> {
        ImageViewUseCaseImpl()
    }
    // A factory, so the dialog transition is taken from the user scope active now, not from one
    // that a logout closed.
    factory<SpeakPermissionNoPassAction> {
        SpeakPermissionNoPassActionImpl(
            speakPermissionNoPassDialogTransition = getUserScope().get(),
            memberPermissionData = get(),
            discussBlockAnalyticsRepository = get()
        )
    }
    // Created once and kept across logouts, while the factories here and below pair it with
    // objects from whichever user scope is current.
    single {
        MemberPermissionData(memberPermissionSharedPreferences = get())
    }
    // A factory, so commonPermission (and speakPermission's) comes from the user scope active now,
    // the one a logout closed being replaced by the next member's.
    factory {
        MemberPermissionTypeManager(speakPermission = get(),
            memberPermissionData = get(),
            commonPermission = getUserScope().get()
        )
    }
    // Runs after every built-in definition, so the override rule above applies to whatever it
    // declares.
    moduleAddition()
}
