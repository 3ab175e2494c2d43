/*
 * Koin module for the community's remote data sources. The two service sources are singles shared
 * by all callers. The video, writing, media and common mobile sources are factories, so each get
 * returns a new one. Every source takes its service from the graph by type.
 */
package com.privovio.community.di

import com.privovio.community.source.MediaDataSource
import com.privovio.community.source.VideoDataSource
import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.remote.RemoteMediaDataSource
import com.privovio.community.source.remote.RemoteVideoDataSource
import com.privovio.community.source.remote.RemoteWritingDataSource
import com.privovio.community.source.remote.service.mobile.common.CommonMobileDataSource
import com.privovio.community.source.remote.service.mobile.common.RemoteCommonMobileDataSource
import com.privovio.community.source.remote.service.mobile.ocean.OceanMobileDataSource
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.source.remote.service.ocean.RemoteOceanDataSource
import org.koin.dsl.module

/**
 * 遠端資料來源, 建在 backend2 的服務上.
 */
val communityRemoteDataSourceModule = module {
    single<OceanDataSource> { RemoteOceanDataSource(get()) }
    // Built through RemoteOceanMobileDataSourceDefinition with this scope and the parameters given
    // to get.
    single<OceanMobileDataSource> { RemoteOceanMobileDataSourceDefinition.invoke(this, it) }
    // Named so that repositories can tell this VideoDataSource apart from the local one built by
    // VideoLocalDataSourceFactory.
    factory<VideoDataSource>(COMMUNITY_VIDEO_REMOTE_DATASOURCE) { RemoteVideoDataSource(get()) }
    factory<WritingDataSource>(COMMUNITY_WRITING_REMOTE_DATASOURCE) { RemoteWritingDataSource(get()) }
    factory<MediaDataSource>(COMMUNITY_MEDIA_PLAY_REMOTE_SOURCE) { RemoteMediaDataSource(get()) }
    factory<CommonMobileDataSource> { RemoteCommonMobileDataSource(get()) }
}
