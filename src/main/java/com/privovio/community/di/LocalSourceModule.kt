/*
 * Binds each local data source interface under its own qualifier. Construction is handed to a
 * factory object that gets the Koin scope and the definition parameters.
 */
package com.privovio.community.di

import com.privovio.community.source.ForumDataSource
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.source.VideoDataSource
import com.privovio.community.source.WritingDataSource
import org.koin.dsl.module

val communityLocalDataSourceModule = module {
    // As a single, this source is built once, from the parameters given on its first resolution;
    // parameters on later requests have no effect.
    single<ForumDataSource>(qualifier = COMMUNITY_FORUM_POST_LOCAL_DATASOURCE) {
        ForumPostLocalDataSourceFactory.invoke(
            scope = this,
            parameter = it
        )
    }

    single<LabelStockDataSource>(qualifier = COMMUNITY_LABEL_STOCK_LOCAL_DATASOURCE) {
        LabelStockLocalDataSourceFactory.invoke(
            scope = this,
            parameter = it
        )
    }

    single<WritingDataSource>(COMMUNITY_WRITING_LOCAL_DATASOURCE) {
        WritingLocalDataSourceFactory.invoke(
            scope = this,
            parameter = it
        )
    }

    // Unlike the three singletons above, the video source is a factory, so every lookup builds a
    // new instance with that call's parameters.
    factory<VideoDataSource>(COMMUNITY_VIDEO_LOCAL_DATASOURCE) {
        VideoLocalDataSourceFactory.invoke(
            scope = this,
            parameter = it
        )
    }
}
