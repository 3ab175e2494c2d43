/*
 * Serves writing posts remote-first and builds a token-login URL for viewing a writing page,
 * running both calls on ioDispatcher. A successful remote fetch is handed to
 * localSource.saveWritingPost, and that call's result becomes the answer. A failed remote fetch is
 * replaced by localSource's own fetch. The login URL starts from commonService's access token and
 * goes through getTargetUrl, which wraps the encoded redirect from getRedirectUtmUrl in the
 * serverUrl login endpoint.
 */
package com.privovio.community.model.writing

import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.remote.service.mobile.common.CommonMobileDataSource
import com.privovio.community.variable.writing.WritingPost
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [WritingRepository] 實作
 *
 * @property serverUrl 文件網頁Url
 * @property commonService 取得AccessToken的Service
 * @property remoteSource 透過api取得文件資料
 * @property localSource 透過本地端取得文件資料
 * @property ioDispatcher 背景Dispatcher
 */
class WritingProRepository(
    private val serverUrl: String,
    private val commonService: CommonMobileDataSource,
    private val remoteSource: WritingDataSource,
    private val localSource: WritingDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : WritingRepository {

    override suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>> = withContext(ioDispatcher) {
        val fetchResult = remoteSource.fetchWritingPost(noteId, fetchCount, tags)
        val exception = fetchResult.exceptionOrNull()
        // Only the failure case reads local data, and the remote exception itself is dropped, so
        // callers see only the local result.
        if (exception != null) { //遠端取得失敗時改用本地資料
            localSource.fetchWritingPost(noteId, fetchCount, tags)
        } else {
            val list = fetchResult.getOrThrow()
            // The Result from saveWritingPost, not the remote list, is returned to the caller.
            localSource.saveWritingPost(noteId, list)
        }
    }

    override suspend fun getAccessTokenToLookWriting(
        targetUrl: String,
        utm: String
    ): Result<String> = withContext(ioDispatcher) {
        val accessTokenResult = commonService.getAccessToken()
        if (accessTokenResult.isFailure) {
            // The !! cannot fail because isFailure means an exception is present, and the token
            // failure is passed through unchanged.
            Result.failure(accessTokenResult.exceptionOrNull()!!)
        } else {
            // Anything thrown while building the URL, such as from URLEncoder, becomes a failed
            // Result instead of escaping.
            try {
                // A null or blank token gives success with an empty string rather than a failure,
                // which is the interface's documented no-token case.
                val finalUrl =
                    accessTokenResult.getOrThrow().accessToken?.takeIf { it.isNotBlank() }
                        ?.let { token ->
                            getTargetUrl(targetUrl, utm, token)
                        } ?: ""
                Result.success(finalUrl)
            } catch (ex: Throwable) {
                Result.failure(ex)
            }
        }
    }

    /**
     * @param targetUrl 特定頁面路徑
     * @param utm utm_term 參數
     * @param accessToken token
     * @return 結合token及特定頁面的targetUrl，組合成一個能登入的路徑
     */
    private fun getTargetUrl(
        targetUrl: String,
        utm: String,
        accessToken: String,
    ): String {
        val redirectUrl = getRedirectUtmUrl(targetUrl, utm)
        // serverUrl is concatenated directly, so it needs a trailing slash. The token is inserted
        // as is, while the redirect is already encoded.
        val endUrl = "${serverUrl}datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx" +
                "?action=login" +
                "&accesstoken=${accessToken}&redirect=$redirectUrl"
        return endUrl
    }

    /**
     * @param targetUrl 特定頁面路徑
     * @param utm utm_term 參數
     * @return 編碼後含utm參數的導向路徑
     */
    private fun getRedirectUtmUrl(
        targetUrl: String,
        utm: String
    ): String {
        // The parameters are appended with & rather than ?, so targetUrl is expected to carry a
        // query already, e.g. "p?id=1" with utm "a" gives
        // "p?id=1&utm_source=app&utm_medium=view&utm_term=a".
        val originUrl =
            "${targetUrl}&utm_source=app&utm_medium=view&utm_term=${utm}"
        // Encoding the whole URL makes it a single redirect value, with its & and = escaped so
        // they don't split the outer query.
        return originUrl.encoderUTF8()
    }

    /**
     * @return UTF8的字串
     */
    private fun String.encoderUTF8(): String {
        // URLEncoder uses form encoding, so spaces become + rather than %20.
        return URLEncoder.encode(this, Charsets.UTF_8.name())
    }
}
