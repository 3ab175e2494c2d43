// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.portal.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.portal.service.api.PortalTarget
import retrofit2.Response
import retrofit2.http.GET

/** The portal REST service: which stocks belong to which trading list. */
interface PortalService {
    @GET("/api/portal/target")
    suspend fun getTarget(): Response<PortalTarget>
}

interface PortalWeb {
    suspend fun getTarget(): Result<PortalTarget>
}

class PortalWebImpl(private val service: PortalService) : PortalWeb {
    override suspend fun getTarget() = runCatching {
        service.getTarget().checkIsSuccessful().requireBody()
    }
}
