// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.media.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo
import com.privovio.backend2.media.service.api.getmediainfo.MediaUrlResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The video REST service. */
interface MediaService {
    @GET("/api/media/list")
    suspend fun getMediaList(
        @Query("skipCount") skipCount: Int,
        @Query("fetchCount") fetchCount: Int,
        @Query("chargeType") chargeType: Int,
        @Query("tags") tags: String
    ): Response<List<MediaInfo>>

    @GET("/api/media/paid")
    suspend fun getPaidMediaListOfMember(
        @Query("skipCount") skipCount: Int,
        @Query("fetchCount") fetchCount: Int
    ): Response<List<MediaInfo>>

    @GET("/api/media/info")
    suspend fun getMediaInfo(@Query("mediaId") mediaId: Long): Response<MediaInfo>

    @GET("/api/media/url")
    suspend fun getMediaUrl(@Query("mediaId") mediaId: Long): Response<MediaUrlResponse>
}

interface MediaWeb {
    suspend fun getMediaList(skipCount: Int, fetchCount: Int, chargeType: Int, tags: List<Int>): Result<List<MediaInfo>>
    suspend fun getPaidMediaListOfMember(skipCount: Int, fetchCount: Int): Result<List<MediaInfo>>
    suspend fun getMediaInfo(mediaId: Long): Result<MediaInfo>

    /** The address to play the video from (the member must be allowed to watch it). */
    suspend fun getMediaUrl(mediaId: Long): Result<String>
}

class MediaWebImpl(private val service: MediaService) : MediaWeb {
    override suspend fun getMediaList(skipCount: Int, fetchCount: Int, chargeType: Int, tags: List<Int>) = runCatching {
        service.getMediaList(skipCount, fetchCount, chargeType, tags.joinToString(",")).checkIsSuccessful().requireBody()
    }

    override suspend fun getPaidMediaListOfMember(skipCount: Int, fetchCount: Int) = runCatching {
        service.getPaidMediaListOfMember(skipCount, fetchCount).checkIsSuccessful().requireBody()
    }

    override suspend fun getMediaInfo(mediaId: Long) = runCatching {
        service.getMediaInfo(mediaId).checkIsSuccessful().requireBody()
    }

    override suspend fun getMediaUrl(mediaId: Long) = runCatching {
        service.getMediaUrl(mediaId).checkIsSuccessful().requireBody().url ?: throw EmptyBodyException()
    }
}
