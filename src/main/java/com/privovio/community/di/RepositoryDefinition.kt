/*
 * Koin definition objects, one per repository, each a function from Scope and parameters that
 * builds its repository from sources in the scope. A source type with both a local and a remote
 * definition is picked by a qualifier from Qualifiers. Other dependencies are fetched by type
 * alone. The parameters are never read, so each repository depends only on what the graph holds
 * when it is resolved.
 */
package com.privovio.community.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.community.model.forum.ForumProRepository
import com.privovio.community.model.labelstock.LabelStockProRepository
import com.privovio.community.model.livestream.LiveStreamProRepository
import com.privovio.community.model.livestream.detail.chat.ChatRepositoryImpl
import com.privovio.community.model.newpost.NewPostProRepository
import com.privovio.community.model.postdetail.PostDetailProRepository
import com.privovio.community.model.video.VideoProRepository
import com.privovio.community.model.writing.WritingProRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 各 repository 如何從 Koin 取得它的資料來源.
 */
object ForumRepositoryDefinition : (Scope, DefinitionParameters) -> ForumProRepository {
    /**
     * pageBuilder, oceanDataSource and remoteDataSource are found by type; only the local post
     * source is named, so only it needs a qualifier.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ForumProRepository(
        pageBuilder = scope.get(),
        oceanDataSource = scope.get(),
        remoteDataSource = scope.get(),
        localDataSource = scope.get(COMMUNITY_FORUM_POST_LOCAL_DATASOURCE)
    )
}

object NewPostRepositoryDefinition : (Scope, DefinitionParameters) -> NewPostProRepository {
    /**
     * The single dependency is found by type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = NewPostProRepository(scope.get())
}

object LabelStockRepositoryDefinition : (Scope, DefinitionParameters) -> LabelStockProRepository {
    /**
     * mobileOceanWeb is the service itself; LabelStockProRepository calls getPopularStocks on it
     * directly.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LabelStockProRepository(
        localDataSource = scope.get(COMMUNITY_LABEL_STOCK_LOCAL_DATASOURCE),
        mobileOceanWeb = scope.get()
    )
}

object PostDetailRepositoryDefinition : (Scope, DefinitionParameters) -> PostDetailProRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        PostDetailProRepository(remoteDataSource = scope.get(), oceanDataSource = scope.get())
}

/**
 * Both writing sources have the WritingDataSource type, so each one needs its qualifier; swapping
 * the two would still compile.
 */
object WritingRepositoryDefinition : (Scope, DefinitionParameters) -> WritingProRepository {
    /**
     * The article pages sign in on the backend's own domain, as the setting holds it when the
     * repository is made.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = WritingProRepository(
        serverUrl = scope.get<Setting>(BACKEND2_SETTING).domainUrl,
        commonService = scope.get(),
        remoteSource = scope.get(COMMUNITY_WRITING_REMOTE_DATASOURCE),
        localSource = scope.get(COMMUNITY_WRITING_LOCAL_DATASOURCE)
    )
}

object VideoRepositoryDefinition : (Scope, DefinitionParameters) -> VideoProRepository {
    /**
     * Local and remote video sources share VideoDataSource, so only the qualifiers decide which
     * one goes to which parameter.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = VideoProRepository(
        localDataSource = scope.get(COMMUNITY_VIDEO_LOCAL_DATASOURCE),
        remoteDataSource = scope.get(COMMUNITY_VIDEO_REMOTE_DATASOURCE)
    )
}

object LiveStreamRepositoryDefinition : (Scope, DefinitionParameters) -> LiveStreamProRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LiveStreamProRepository(scope.get())
}

object ChatRepositoryDefinition : (Scope, DefinitionParameters) -> ChatRepositoryImpl {
    /**
     * setting comes by BACKEND2_SETTING, the same named Setting that the writing repository reads.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ChatRepositoryImpl(
        chatRoomWeb = scope.get(),
        profileRepository = scope.get(),
        setting = scope.get(BACKEND2_SETTING)
    )
}
