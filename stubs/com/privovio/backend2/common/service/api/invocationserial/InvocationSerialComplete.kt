// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.common.service.api.invocationserial

/** The server's answer to a serial number: whether it opened the member's authority. */
data class InvocationSerialComplete(
    val isSuccess: Boolean? = null
)

data class InvocationSerialParam(
    val serialNumber: String
)
