package com.privovio.discussblock.model.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * API for downloading files
 */
interface DownloadService {

    /**
     * Fetch file
     *
     * @param fileUrl Path of the target file, can be an absolute URL
     *
     * @return Response body wrapped in [Response]
     */
    @Streaming
    @GET
    suspend fun download(@Url fileUrl: String): Response<ResponseBody>
}
