/*
 * Koin definition factories, each a function object from Scope and parameters to a local data
 * source. Each one takes CommunityDatabase from the scope and gives the matching DAO to its data
 * source. The forum post and label stock sources also receive the named community preferences. The
 * parameters are never read. RepositoryDefinition asks for these sources under the
 * COMMUNITY_*_LOCAL_DATASOURCE names.
 */
package com.privovio.community.di

import com.privovio.community.source.ForumDataSource
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.source.VideoDataSource
import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.forumpost.ForumPostLocalDataSource
import com.privovio.community.source.local.labelstock.LabelStockLocalDataSource
import com.privovio.community.source.local.video.VideoLocalDataSource
import com.privovio.community.source.local.writing.WritingLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 本地資料來源, 建在社群資料庫的 DAO 上.
 */
object ForumPostLocalDataSourceFactory : (Scope, DefinitionParameters) -> ForumDataSource {
    /**
     * The preferences must be fetched by COMMUNITY_SHARED_PREFERENCES_NAME, because they are
     * defined only under that name.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ForumDataSource =
        ForumPostLocalDataSource(
            scope.get(COMMUNITY_SHARED_PREFERENCES_NAME),
            scope.get<CommunityDatabase>().postDao()
        )
}

object LabelStockLocalDataSourceFactory : (Scope, DefinitionParameters) -> LabelStockDataSource {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): LabelStockDataSource {
        // The database is resolved once and supplies both the stock tag DAO and the tag history
        // DAO.
        val database = scope.get<CommunityDatabase>()
        return LabelStockLocalDataSource(
            scope.get(COMMUNITY_SHARED_PREFERENCES_NAME),
            database.stockTagDao(),
            database.tagHistoryDao()
        )
    }
}

object WritingLocalDataSourceFactory : (Scope, DefinitionParameters) -> WritingDataSource {
    /**
     * Needs only the writing DAO; preferences are not used.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): WritingDataSource =
        WritingLocalDataSource(scope.get<CommunityDatabase>().writingDao())
}

object VideoLocalDataSourceFactory : (Scope, DefinitionParameters) -> VideoDataSource {
    /**
     * Needs only the video DAO; this is the local counterpart of RemoteVideoDataSource.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): VideoDataSource =
        VideoLocalDataSource(scope.get<CommunityDatabase>().videoDao())
}
