/*
 * Carries a failed custom-group API call: which API failed, the provider's error code, and the
 * optional underlying cause.
 */
package com.privovio.cunstomgroup.model.group.exception

import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupProvider

/**
 * Failed response by custom group api.
 */
class CustomGroupApiErrorException(
    val api: CustomGroupApi.API,
    errorCode: CustomGroupProvider.ErrorCode,
    throwable: Throwable?
) : Throwable(cause = throwable) {
    val code: CustomGroupProvider.ErrorCode = errorCode
}
