// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.getcomments

import com.privovio.backend2.ocean.service.api.variable.Comment

data class GetCommentsResponseBody(
    val data: List<Comment>? = null
)
