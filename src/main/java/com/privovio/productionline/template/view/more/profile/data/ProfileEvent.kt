/*
 * Photo upload events posted by ProfileViewModel; only success carries data, the new photo URL.
 */
package com.privovio.productionline.template.view.more.profile.data

sealed class ProfileEvent {

    object UploadPhoto : ProfileEvent()

    data class UploadPhotoSuccess(val imageUrl: String) : ProfileEvent()

    object UploadPhotoFailure : ProfileEvent()

    object TransportableImageFailure : ProfileEvent()
}
