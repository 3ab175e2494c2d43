// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.common.service.api.changeuserimage

data class ChangeUserImageResponse(
    val imagePath: String? = null
)
