package com.privovio.discussblock.model.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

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

/**
 * Target file will be saved in folder
 *
 * @param folder Folder for the file
 * @param fileUrl Path of the target file, can be [HttpUrl]
 * @param dispatcher Thread dispatcher
 */
fun DownloadService.downloadToFolder(
    folder: File,
    fileUrl: String,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): Single<File> {
    // A non-successful response or a missing body errors the Single instead of emitting a file.
    return rxSingle(dispatcher) {
        this@downloadToFolder
            .download(fileUrl)
            .checkIsSuccessful()
            .requireBody()
    }.map { responseBody ->
        responseBody.use {
            // An existing file with that name is overwritten.
            saveToFile(File(folder, downloadFileName(fileUrl)), responseBody)
        }
    }
}

/**
 * The name a downloaded file is saved under: the last path segment of the URL (of a relative path
 * too), or a generated one when that is empty.
 */
internal fun downloadFileName(fileUrl: String): String =
    (fileUrl.toHttpUrlOrNull()?.pathSegments?.lastOrNull()
        ?: fileUrl.substringBefore('?').substringBefore('#').substringAfterLast('/'))
        .ifEmpty { generateFileName() }

/**
 * Generate file name
 */
private fun generateFileName(): String{
    return Calendar.getInstance().timeInMillis.toString()
}

/**
 * Call when you want to save response body to given file [File]
 *
 * @param file Destination for saving file
 * @param responseBody Body of the download response
 */
private fun saveToFile(file: File, responseBody: ResponseBody): File {
    responseBody.byteStream().use { stream ->
        val fileOutPut = FileOutputStream(file)
        fileOutPut.use { output ->
            var read: Int
            val buffer = ByteArray(1024)
            // read returns -1 at the end of the stream, which ends the loop.
            while (stream.read(buffer).also { read = it } > 0) {
                output.write(buffer, 0, read)
            }
        }
    }

    return file
}
