/*
 * Events for the nickname upload: started, then either succeeded or failed.
 */
package com.privovio.productionline.template.view.more.profile.data

sealed class EditNickNameEvent {

    object UploadNickName : EditNickNameEvent()

    object UploadNickNameSuccess : EditNickNameEvent()

    object UploadNickNameFailure : EditNickNameEvent()
}
