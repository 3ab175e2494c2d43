// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.common.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.extension.toFilePart
import com.privovio.backend2.common.service.api.addclickcount.AddClickCountParam
import com.privovio.backend2.common.service.api.addclickcount.AddClickCountResponse
import com.privovio.backend2.common.service.api.changenickname.ChangeNicknameParam
import com.privovio.backend2.common.service.api.changenickname.ChangeNicknameResponse
import com.privovio.backend2.common.service.api.changeuserimage.ChangeUserImageResponse
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessTokenResponse
import com.privovio.backend2.common.service.api.getdailyheadline.News
import com.privovio.backend2.common.service.api.getstockrssarticleswithfiltertype.StockNews
import com.privovio.backend2.common.service.api.invocationserial.InvocationSerialComplete
import com.privovio.backend2.common.service.api.invocationserial.InvocationSerialParam
import java.io.File

/** The common service as the app uses it: every call answers a [Result]. */
interface CommonWeb {
    suspend fun getDailyHeadLine(offsetNewsId: Long, pageIndex: Int, pageSize: Int): Result<List<News>>

    suspend fun getStockRssArticlesWithFilterType(
        stockNumber: String,
        offsetArticleId: Long,
        stockName: String,
        fromDate: String,
        beforeDays: Int,
        pageIndex: Int,
        pageSize: Int
    ): Result<List<StockNews>>

    suspend fun addStockRssArticleClickCount(memberPk: Int, articleId: Long): Result<AddClickCountResponse>

    suspend fun changeNickname(nickname: String): Result<ChangeNicknameResponse>

    suspend fun changeUserImage(isThirdParty: Boolean, image: File): Result<ChangeUserImageResponse>

    suspend fun getAccessToken(): Result<GetAccessTokenResponse>

    /** Asks the server to open the member's authority with a serial number; the server decides. */
    suspend fun invocationSerialNumber(serialNumber: String): Result<InvocationSerialComplete>
}

class CommonWebImpl(private val service: CommonService) : CommonWeb {

    override suspend fun getDailyHeadLine(offsetNewsId: Long, pageIndex: Int, pageSize: Int) = runCatching {
        service.getDailyHeadLine(offsetNewsId, pageIndex, pageSize).checkIsSuccessful().requireBody()
    }

    override suspend fun getStockRssArticlesWithFilterType(
        stockNumber: String,
        offsetArticleId: Long,
        stockName: String,
        fromDate: String,
        beforeDays: Int,
        pageIndex: Int,
        pageSize: Int
    ) = runCatching {
        service.getStockRssArticlesWithFilterType(
            stockNumber, offsetArticleId, stockName, fromDate, beforeDays, pageIndex, pageSize
        ).checkIsSuccessful().requireBody()
    }

    override suspend fun addStockRssArticleClickCount(memberPk: Int, articleId: Long) = runCatching {
        service.addStockRssArticleClickCount(AddClickCountParam(memberPk, articleId)).checkIsSuccessful().requireBody()
    }

    override suspend fun changeNickname(nickname: String) = runCatching {
        service.changeNickname(ChangeNicknameParam(nickname)).checkIsSuccessful().requireBody()
    }

    override suspend fun changeUserImage(isThirdParty: Boolean, image: File) = runCatching {
        service.changeUserImage(isThirdParty, image.toFilePart("image")).checkIsSuccessful().requireBody()
    }

    override suspend fun getAccessToken() = runCatching {
        service.getAccessToken().checkIsSuccessful().requireBody()
    }

    override suspend fun invocationSerialNumber(serialNumber: String) = runCatching {
        service.invocationSerialNumber(InvocationSerialParam(serialNumber)).checkIsSuccessful().requireBody()
    }
}
