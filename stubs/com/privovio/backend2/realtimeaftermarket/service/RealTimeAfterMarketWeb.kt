// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.api.getcommlist.CommListResponse
import com.privovio.backend2.realtimeaftermarket.service.api.newtick.InternationalNewTickResponse
import com.privovio.backend2.realtimeaftermarket.service.api.newtick.MarketNewTickResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The market data REST service: data tables by number, product lists and index ticks. */
interface RealTimeAfterMarketService {

    /** Table number [dtNo] with the parameter strings the table takes. */
    @GET("/api/realtimeaftermarket/dtno")
    suspend fun getDtno(
        @Query("dtNo") dtNo: Long,
        @Query("mPara") mPara: String,
        @Query("m2Para") m2Para: String,
        @Query("m3Para") m3Para: String,
        @Query("binaryPacketIndex") binaryPacketIndex: Long
    ): Response<DtnoData>

    @GET("/api/realtimeaftermarket/commlist")
    suspend fun getCommList(@Query("areaIds") areaIds: String): Response<CommListResponse>

    @GET("/api/realtimeaftermarket/tick/market")
    suspend fun getMarketNewTick(
        @Query("commKey") commKey: String,
        @Query("index") index: String
    ): Response<MarketNewTickResponse>

    @GET("/api/realtimeaftermarket/tick/international")
    suspend fun getInternationalNewTick(
        @Query("commKey") commKey: String,
        @Query("index") index: String
    ): Response<InternationalNewTickResponse>
}

interface RealTimeAfterMarketWeb {
    suspend fun getDtno(dtNo: Long, mPara: String, m2Para: String, m3Para: String, binaryPacketIndex: Long): Result<DtnoData>
    suspend fun getCommList(areaIds: List<String>): Result<CommListResponse>
    suspend fun getMarketNewTick(commKey: String, index: String): Result<MarketNewTickResponse>
    suspend fun getInternationalNewTick(commKey: String, index: String): Result<InternationalNewTickResponse>
}

class RealTimeAfterMarketWebImpl(private val service: RealTimeAfterMarketService) : RealTimeAfterMarketWeb {
    override suspend fun getDtno(dtNo: Long, mPara: String, m2Para: String, m3Para: String, binaryPacketIndex: Long) =
        runCatching {
            service.getDtno(dtNo, mPara, m2Para, m3Para, binaryPacketIndex).checkIsSuccessful().requireBody()
        }

    override suspend fun getCommList(areaIds: List<String>) = runCatching {
        service.getCommList(areaIds.joinToString(",")).checkIsSuccessful().requireBody()
    }

    override suspend fun getMarketNewTick(commKey: String, index: String) = runCatching {
        service.getMarketNewTick(commKey, index).checkIsSuccessful().requireBody()
    }

    override suspend fun getInternationalNewTick(commKey: String, index: String) = runCatching {
        service.getInternationalNewTick(commKey, index).checkIsSuccessful().requireBody()
    }
}
